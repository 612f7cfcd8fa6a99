package art;

import java.io.Serializable;

public class Queue<T> implements Serializable{
	/*
	 * Linked node implementation; the last node is an empty placeholder
	 */
	private T element;
	/**
	 * front and back start at this node, which is the empty placeholder. enqueue fills back and
	 * then appends a fresh placeholder.
	 */
	private Queue<T> front = this;
	private Queue<T> back = this;
	private Queue<T> next;
	
	Queue() {
		
	}
	
	/**
	 * Appends element to the end of the Queue
	 * @param obj Object to be stored
	 */
	void enqueue(T obj) {
		// Nulls are dropped because a null element marks the end of the queue, and isEmpty and
		// getSize rely on that.
		if(obj == null)
			return;
		back.element = obj;
		back.next = new Queue<T>();
		back = back.next;
	}
	/**
	 * Continues to the next element in the queue while returning the previous element
	 * @return T
	 */
	T dequeue() {
		T t = front.element;
		// The empty placeholder has no next node, so an empty queue stays as it is.
		if(t != null)
			front = front.next;
		return t;
	}

	/*
	 * Returns true if queue contains given element
	 */
	boolean contains(T item) {
		Queue<T> t = front;
		while(t.element != null) {
			// Compares by identity, not equals.
			if(t.element == item)
				return true;
			t = t.next;
		}
		return false;
	}
	
	/*
	 * Returns the number of elements in the queue
	 */
	int getSize() {
		if(front.element == null) return 0;
		//As long as front.element is not null, there is at least 1 element in queue
		int s = 1;
		Queue<T> t = front;
		while (t.next != null && t.next.element != null) {
			t = t.next;
			s++;
			if(t.element == null)
				return s;
		}
		return s;
	}
	
	boolean isEmpty() {
		if(this.peek() == null)
			return true;
		return false;
	}
	
	T peek() {
		return front.element;
	}
}
