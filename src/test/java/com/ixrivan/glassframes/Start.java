/*
 * Runs FrameActivity under Robolectric as a JUnit test and prints the visible view tree of its
 * window, then of the latest dialog, then renders the window to a PNG file. Each printed line
 * gives a view's class, its resource entry name, its position, its size and any TextView text.
 * main lets the test run outside a build tool through JUnitCore.
 */
package com.ixrivan.glassframes;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The start: runs FrameActivity in Robolectric, prints the visible views and writes target/screen.png. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit code is 0 only when every test passed, so a calling script can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		View root = Robolectric.setupActivity(FrameActivity.class).getWindow().getDecorView();
		print(root, "");
		// The test assumes the activity showed a dialog during setup; with none, this is null and
		// the next lines throw.
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog:");
		print(dialog.getWindow().getDecorView(), "  ");
		// The bitmap takes the root's laid-out size; createBitmap throws if either side is zero.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target folder must already exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: target/screen.png");
	}

	private static void print(View v, String indent) {
		// Invisible and gone views are skipped along with all their children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view without an id (-1) gets an empty name, e.g. "TextView  [0,48 320x56] "Hi"".
		String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
		System.out.println(indent + v.getClass().getSimpleName() + " " + name + " [" + v.getLeft() + ","
				+ v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]"
				+ (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Each level of depth adds two spaces of indent.
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
