package art;

import static art.Program.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrameTest {

	@BeforeEach
	void startProgram() {
		start();
	}

	static double endX(int frame) {
		return Con.canv.anim.get("walk").get(frame).get(0).getBounds2D().getMaxX();
	}

	@Test
	void tweenAfterADeletedFrameStartsFromTheFrameLeft() {
		click(10, 100);
		click(50, 100);
		con.name[2].setText("walk");
		fire(0);
		fire(2);
		drag(50, 100, 150, 100);
		fire(2);
		fire(3);
		assertEquals(1, Con.canv.anim.get("walk").size());
		drag(150, 100, 250, 100);
		fx(() -> {
			Con.tween.setText("2");
			Con.tweenF.fire();
		});
		assertTrue(fx(() -> Con.tweenF.isSelected()));
		fire(2);
		assertEquals(3, Con.canv.anim.get("walk").size());
		assertEquals(50, endX(0));
		assertEquals(150, endX(1));
		assertEquals(250, endX(2));
	}
}
