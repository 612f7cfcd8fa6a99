/*
 * Checks the program's Queue class: first in, first out, null elements dropped at enqueue, null
 * from dequeue on an empty queue, and contains matching only the very same object.
 */
package art;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class QueueTest {

	@Test
	void firstInFirstOutDroppingNulls() {
		Queue<String> q = new Queue<String>();
		assertTrue(q.isEmpty());
		assertEquals(0, q.getSize());
		q.enqueue("a");
		// The null is not stored, so the size counts only "a", "b" and "c" = 3.
		q.enqueue(null);
		q.enqueue("b");
		q.enqueue("c");
		assertEquals(3, q.getSize());
		assertEquals("a", q.peek());
		assertEquals("a", q.dequeue());
		assertEquals("b", q.dequeue());
		assertEquals(1, q.getSize());
		assertEquals("c", q.dequeue());
		assertTrue(q.isEmpty());
		// Dequeuing an empty queue leaves it empty and usable.
		assertNull(q.dequeue());
		assertTrue(q.isEmpty());
		q.enqueue("d");
		assertEquals("d", q.peek());
	}

	@Test
	void containsComparesByIdentity() {
		Queue<String> q = new Queue<String>();
		String a = "walk";
		q.enqueue(a);
		assertTrue(q.contains(a));
		// An equal but separate String is not found, so contains compares by identity, not by
		// equals.
		assertFalse(q.contains(new String("walk")));
	}
}
