/*
 * Robolectric drives FrameActivity the way a user does: buttons, the item row, dialogs and
 * activity results, checking pixels of rlsave drawn to a bitmap. setUp builds a fresh activity for
 * each test, and click and pick run the main looper afterwards so posted work has finished before
 * an assertion. Adding a photo is a chain that must run in order: choose opens the dialog item,
 * answer delivers the camera or gallery result and receives the crop request, and crop runs
 * CropImageActivity and returns its result.
 */
package com.ixrivan.glassframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.devsmart.android.ui.HorizontalListView;
import com.ixrivan.glassframes.touch.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** Each feature of the editor, run through FrameActivity as a user does. */
@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

	private FrameActivity activity;
	private RelativeLayout rlsave;

	@Before
	public void setUp() {
		// Background tasks run on the test thread at once instead of on a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.setupActivity(FrameActivity.class);
		rlsave = activity.findViewById(R.id.rlsave);
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private void idle() {
		// The main looper is paused in Robolectric; this runs what was posted, including delayed
		// work due within one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void click(int id) {
		view(id).performClick();
		idle();
	}

	private HorizontalListView row() {
		// The one HorizontalListView that shows whichever row (effects, stickers, frames) was last
		// opened.
		return view(R.id.rootlayout);
	}

	/** Taps the row's item at the position. */
	private void pick(int position) {
		View item = row().getChildAt(position);
		// The item's left edge less the row's scroll, plus 5, puts the touch inside the item; a
		// down and up 50 ms apart at the same point make a tap that the list turns into an item
		// click.
		float x = item.getLeft() - row().getScrollX() + 5;
		row().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
		row().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, 5, 0));
		idle();
	}

	private static Bitmap draw(View v) {
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		// Renders the view with its children as it would appear on screen.
		v.draw(new Canvas(bm));
		return bm;
	}

	private static Bitmap image(PhotoView v) throws Exception {
		// PhotoView has no getter for its bitmap, so the private field is read by reflection.
		Field f = PhotoView.class.getDeclaredField("mBitmap");
		f.setAccessible(true);
		return (Bitmap) f.get(v);
	}

	private static void drag(View v, float dx, float dy) {
		// Down, one move by dx, dy, then up; for a PhotoView the margins change by exactly dx, dy.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
	}

	private static void assertNear(int expected, int actual) {
		// Compares the four bytes, alpha to blue, each within 24, allowing for JPEG and scaling
		// error: 0xffff0000 and 0xfff01008 count as near.
		for (int shift = 0; shift < 32; shift += 8) {
			assertEquals(expected >>> shift & 0xff, actual >>> shift & 0xff, 24);
		}
	}

	/** The plus button: the image view in rlsave that shows icon_plus, or null. */
	private ImageView plus() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			View v = rlsave.getChildAt(i);
			// The shadow records the resource a drawable came from, which is how the plus is told
			// apart from other image views.
			if (v instanceof ImageView && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.icon_plus) {
				return (ImageView) v;
			}
		}
		return null;
	}

	private Bitmap frame() {
		// The background bitmap of rlsave's first child; tests take it before a photo is added,
		// when that child shows the frame.
		return ((BitmapDrawable) rlsave.getChildAt(0).getBackground()).getBitmap();
	}

	private boolean plusInSlot() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) plus().getLayoutParams();
		// A transparent frame pixel under the plus's centre means the plus sits in the frame's
		// slot; frame pixels are taken to match rlsave coordinates one to one.
		return frame().getPixel(lp.leftMargin + lp.width / 2, lp.topMargin + lp.height / 2) == Color.TRANSPARENT;
	}

	private PhotoView selected() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			// The selected item is the PhotoView holding a child, that is the outline; only one
			// can hold it.
			if (rlsave.getChildAt(i) instanceof PhotoView && ((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0) {
				return (PhotoView) rlsave.getChildAt(i);
			}
		}
		return null;
	}

	/** Taps the plus button and picks the dialog's item; returns the request that follows. */
	private IntentForResult choose(int item) {
		// Item 0 of the dialog is the camera and item 1 the gallery.
		plus().performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Answers a request with the result, returning the crop request that follows. */
	private IntentForResult answer(IntentForResult request, Intent data) {
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 3 with the image-path of Utils.mOriginalPhotoPath is the crop request that
		// follows every successful pick.
		assertEquals(3, crop.requestCode);
		assertEquals(Utils.mOriginalPhotoPath, crop.intent.getStringExtra("image-path"));
		return crop;
	}

	private CropImageActivity crop(IntentForResult request, int button) {
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
		crop.findViewById(button).performClick();
		// The crop's own result code goes back to FrameActivity as if the system returned it.
		shadowOf(activity).receiveResult(request.intent, shadowOf(crop).getResultCode(), null);
		idle();
		return crop;
	}

	private static File picture(File file, int color, int w, int h) throws Exception {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// Written as PNG whatever the file name; AlbumActivity lists by name only.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Picks a 300 x 200 picture of the colour in the gallery; returns the crop request that follows. */
	private IntentForResult galleryPick(int color) throws Exception {
		IntentForResult gallery = choose(1);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		// The colour in the uri keeps picks of different colours apart.
		Uri uri = Uri.parse("content://media/external/images/" + color);
		File src = picture(new File(activity.getCacheDir(), "pick.png"), color, 300, 200);
		// FrameActivity reads the picked uri through the content resolver, which now returns this
		// picture.
		shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(src));
		return answer(gallery, new Intent().setData(uri));
	}

	/** The gallery path to a photo in the slot. */
	private PhotoView addPhoto(int color) throws Exception {
		crop(galleryPick(color), R.id.save);
		// The added photo carries the tag nono_1.
		return rlsave.findViewWithTag("nono_1");
	}

	/** The frame's inner cut, as imgframe shows it. */
	private Bitmap inner() {
		// imgframe is rlsave's second child.
		return ((BitmapDrawable) ((ImageView) rlsave.getChildAt(1)).getDrawable()).getBitmap();
	}

	@Test
	public void startShowsFrameWithPlusAtSlotAndPhotoDialog() {
		// Pixel (5, 5) of the start screen shows the frame's colour, and the photo dialog is
		// already open with two items.
		assertEquals(0xff4fc3f7, draw(rlsave).getPixel(5, 5));
		assertTrue(plusInSlot());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		CharSequence[] items = shadowOf(dialog).getItems();
		assertEquals("Take a photo", items[0].toString());
		assertEquals("Choose from gallery", items[1].toString());

		// After recreate the frame and plus come back the same.
		activity = Robolectric.buildActivity(FrameActivity.class).setup().recreate().get();
		rlsave = activity.findViewById(R.id.rlsave);
		assertEquals(0xff4fc3f7, draw(rlsave).getPixel(5, 5));
		assertTrue(plusInSlot());
	}

	@Test
	public void galleryPickIsCroppedIntoTheSlotAndCancelChangesNothing() throws Exception {
		int children = rlsave.getChildCount();
		// Discard leaves rlsave's children and the plus as they were.
		crop(galleryPick(Color.GREEN), R.id.discard);
		assertEquals(children, rlsave.getChildCount());
		assertTrue(plusInSlot());

		Bitmap frame = frame();
		PhotoView photo = addPhoto(Color.RED);
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Utils.mOriginalPhotoPath, o);
		assertEquals("image/jpeg", o.outMimeType);
		// The 300 x 200 pick was cropped to its centred 200 x 200 square and rewritten as JPEG.
		assertEquals(200, o.outWidth);
		assertEquals(200, o.outHeight);
		// The photo goes to index 0, under the frame, and the plus is removed.
		assertSame(photo, rlsave.getChildAt(0));
		assertNull(plus());
		assertPhotoCoversSlot(frame);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void photoCoversTheSlotOnAPhoneSizedEditor() throws Exception {
		Bitmap frame = frame();
		addPhoto(Color.RED);
		assertPhotoCoversSlot(frame);
	}

	/** The red photo shows at the frame's lowest and at its leftmost transparent pixel. */
	private void assertPhotoCoversSlot(Bitmap frame) {
		int w = frame.getWidth(), h = frame.getHeight();
		int[] pixels = new int[w * h];
		frame.getPixels(pixels, 0, w, 0, 0, w, h);
		int lowest = -1, leftmost = -1;
		// Row-major order makes lowest the last transparent pixel, on the slot's bottom row, and
		// leftmost the one with the smallest x; with w 10, index 23 is (3, 2). A photo placed too
		// high or too far right leaves one of them uncovered.
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == Color.TRANSPARENT) {
				lowest = i;
				leftmost = leftmost < 0 || i % w < leftmost % w ? i : leftmost;
			}
		}
		Bitmap shown = draw(rlsave);
		assertNear(Color.RED, shown.getPixel(lowest % w, lowest / w));
		assertNear(Color.RED, shown.getPixel(leftmost % w, leftmost / w));
	}

	@Test
	public void cameraWritesThroughProviderAndUnreadablePhotoCancelsCrop() throws Exception {
		IntentForResult camera = choose(0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera is told to write through the provider, which opens tempphoto.jpg in the files
		// folder, the same file the crop then reads.
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(InternalStorageContentProvider.CONTENT_URI, output);
		OutputStream out = activity.getContentResolver().openOutputStream(output);
		Bitmap shot = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.GREEN);
		shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		assertEquals(new File(activity.getFilesDir(), "tempphoto.jpg").getPath(), Utils.mOriginalPhotoPath);
		// The camera result carries no data; FrameActivity goes on from the file alone.
		crop(answer(camera, null), R.id.save);
		assertTrue(rlsave.findViewWithTag("nono_1") instanceof PhotoView);

		CropImageActivity bad = Robolectric.buildActivity(CropImageActivity.class,
				new Intent().putExtra("image-path", "/no/such.jpg")).setup().get();
		// An unreadable path ends the crop at once with RESULT_CANCELED.
		assertTrue(bad.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(bad).getResultCode());
	}

	@Test
	public void effectsNeedAPhotoThenEachReachesItsFilter() throws Exception {
		click(R.id.btnEffects);
		// Without a photo the effects button only shows a toast.
		assertEquals("You must add photo before add effects", ShadowToast.getTextOfLatestToast());
		PhotoView photo = addPhoto(Color.BLUE);
		click(R.id.btnEffects);
		assertEquals(21, row().getChildCount());
		for (int i = 0; i < 21; i++) {
			Bitmap before = image(photo);
			ShadowToast.reset();
			pick(i);
			assertNull(ShadowToast.getLatestToast());
			// Every one of the 21 items, the first included, must give the photo a new bitmap
			// object with no error toast.
			assertNotSame(before, image(photo));
		}
	}

	@Test
	public void stickersAreSelectedByTouchAndMovedByTheControls() {
		click(R.id.btnLoadFullSticker);
		// The full sticker row has 3 items and the sample row 2; pick adds a sticker tagged with
		// its itemListSticker path.
		assertEquals(3, row().getChildCount());
		pick(0);
		PhotoView first = rlsave.findViewWithTag(activity.itemListSticker.get(0));
		click(R.id.btnLoadSample1);
		assertEquals(2, row().getChildCount());
		pick(1);
		PhotoView second = rlsave.findViewWithTag(activity.itemListSticker.get(1));

		drag(first, 15, 5);
		idle();
		assertSame(first, selected());
		assertEquals(View.VISIBLE, view(R.id.rlstickercontrol).getVisibility());
		assertEquals(View.GONE, view(R.id.rlcontrol).getVisibility());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) first.getLayoutParams();
		// The drag of 15, 5 moved the margins from 50, 150 to 65, 155; lp is the same object, so
		// it shows later moves too.
		assertEquals(65, lp.leftMargin);
		assertEquals(155, lp.topMargin);
		Bitmap before = draw(rlsave);
		click(R.id.btnrotateright);
		click(R.id.btnzoomin);
		click(R.id.btnright);
		click(R.id.btndown);
		// Each control press rotates by 10 degrees, zooms by 0.1 and moves by 10 px.
		assertEquals(10f, first.getRotation(), 0);
		assertEquals(1.1f, first.getScaleX(), 1e-4);
		assertEquals(75, lp.leftMargin);
		assertEquals(165, lp.topMargin);
		assertFalse(before.sameAs(draw(rlsave)));

		drag(second, 0, 0);
		assertSame(second, selected());
		// Touching the second sticker took the outline from the first, and delete removes only the
		// selected sticker.
		assertEquals(0, first.getChildCount());
		click(R.id.btndeleteSticker);
		assertNull(second.getParent());
		assertSame(rlsave, first.getParent());
	}

	@Test
	public void framesRowChangesFrameAndMovesThePlus() {
		click(R.id.btnLoadframe);
		// The frames row has 2 items; picking the second redraws the frame and moves the plus to
		// the new slot.
		assertEquals(2, row().getChildCount());
		Bitmap before = draw(rlsave);
		int top = ((RelativeLayout.LayoutParams) plus().getLayoutParams()).topMargin;
		pick(1);
		assertFalse(before.sameAs(draw(rlsave)));
		assertNotEquals(top, ((RelativeLayout.LayoutParams) plus().getLayoutParams()).topMargin);
		assertTrue(plusInSlot());
	}

	@Test
	public void hueSliderRecoloursTheFrameAndResetRestoresIt() {
		int original = inner().getPixel(5, 5);
		SeekBar sb = view(R.id.sbhue);
		sb.setProgress(300);
		// setProgress does not call the stop-tracking callback, so it is called directly here.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		int hued = inner().getPixel(5, 5);
		assertNotEquals(original, hued);
		// The hue change reaches both imgframe and the frame background.
		assertEquals(hued, ((BitmapDrawable) rlsave.getChildAt(0).getBackground()).getBitmap().getPixel(5, 5));
		click(R.id.tvReset);
		// Reset puts the slider back at 180 and restores the original pixels.
		assertEquals(180, sb.getProgress());
		assertEquals(original, inner().getPixel(5, 5));
		assertEquals(original, frame().getPixel(5, 5));
	}

	@Test
	public void blurTogglesTheBlurredBackgroundAndTheOutline() {
		Bitmap sharp = frame();
		click(R.id.btnBlur);
		// Blur changes the frame background at (160, 92) but keeps its width, and puts white at
		// imgframe's corner.
		assertNotEquals(sharp.getPixel(160, 92), frame().getPixel(160, 92));
		assertEquals(sharp.getWidth(), frame().getWidth());
		assertEquals(Color.WHITE, inner().getPixel(0, 0));
		click(R.id.btnBlur);
		// A second press restores the sharp frame exactly.
		assertTrue(sharp.sameAs(frame()));
		assertNotEquals(Color.WHITE, inner().getPixel(0, 0));
	}

	@Test
	public void textIsOneOverlayThatColourAndFontRedrawAndEmptyRemoves() throws Exception {
		// A sticker is added first so the test can show that removing the text leaves it.
		click(R.id.btnLoadFullSticker);
		pick(0);
		click(R.id.btnLoadTextFont);
		assertEquals(View.VISIBLE, view(R.id.rltext).getVisibility());
		EditText edit = view(R.id.edttext);
		edit.setText("Hi");
		click(R.id.imgok);
		PhotoView text = rlsave.findViewWithTag("text");
		assertSame(text, selected());
		((ViewGroup) view(R.id.llcolor)).getChildAt(2).performClick();
		assertSame(text, rlsave.findViewWithTag("text"));
		Bitmap red = image(text);
		boolean found = false;
		for (int x = 0; x < red.getWidth(); x++) {
			found |= red.getPixel(x, red.getHeight() / 2) == 0xffe53935;
		}
		assertTrue(found);
		((ViewGroup) view(R.id.llfont)).getChildAt(0).performClick();
		assertSame(text, rlsave.findViewWithTag("text"));
		assertFalse(red.sameAs(image(text)));

		click(R.id.btnLoadTextFont);
		assertEquals("Hi", edit.getText().toString());
		// Text that is only a space counts as empty and removes the text view.
		edit.setText(" ");
		click(R.id.imgok);
		assertNull(rlsave.findViewWithTag("text"));
		assertTrue(rlsave.findViewWithTag(activity.itemListSticker.get(0)) instanceof PhotoView);
	}

	@Test
	public void undoRemovesTheLastOverlayUntilNoneIsLeft() {
		// Two stickers are added; each undo removes the last child, and with none left the toast
		// reads "finish all!".
		click(R.id.btnLoadFullSticker);
		pick(0);
		pick(1);
		View last = rlsave.getChildAt(rlsave.getChildCount() - 1);
		click(R.id.btnDelete);
		assertNull(last.getParent());
		assertTrue(rlsave.findViewWithTag(activity.itemListSticker.get(0)) instanceof PhotoView);
		click(R.id.btnDelete);
		assertNull(rlsave.findViewWithTag(activity.itemListSticker.get(0)));
		click(R.id.btnDelete);
		assertEquals("finish all!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawingStrokeIsSavedAndTheAlbumListsTheSaveFirst() throws Exception {
		new File(Utils.targetPath).mkdirs();
		File old = picture(new File(Utils.targetPath, "old.jpg"), Color.GRAY, 10, 10);
		// A modified time of 1000 ms sorts the old picture after the new save.
		old.setLastModified(1000);
		click(R.id.btnLoadDrawing);
		pick(activity.itemListSticker.indexOf("draw/ff0000.png"));
		View drawing = rlsave.getChildAt(rlsave.getChildCount() - 1);
		assertTrue(drawing instanceof DrawingView);
		// Down at (100, 100) and up at (200, 100) draw a red line through (150, 100), the pixel
		// checked in the saved file.
		drag(drawing, 100, 0);
		click(R.id.btnMore);
		click(R.id.btnSave);
		assertEquals("Save successful", ShadowToast.getTextOfLatestToast());
		Intent album = shadowOf(activity).getNextStartedActivity();
		GridView grid = Robolectric.buildActivity(AlbumActivity.class, album).setup().get().findViewById(R.id.grid);
		// The save and the old picture, newest first; the saved width matches rlsave.
		assertEquals(2, grid.getCount());
		File saved = (File) grid.getAdapter().getItem(0);
		assertEquals(old, grid.getAdapter().getItem(1));
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(rlsave.getWidth(), picture.getWidth());
		assertNear(0xffff0000, picture.getPixel(150, 100));
		assertNear(0xff4fc3f7, picture.getPixel(10, 100));

		// A missing folder makes listFiles return null, so the grid is empty and its empty view
		// shows.
		Utils.targetPath = activity.getCacheDir() + "/none";
		View empty = Robolectric.setupActivity(AlbumActivity.class).findViewById(R.id.empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void shareSendsTheWrittenJpeg() {
		click(R.id.btnShare);
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream is a file uri to a JPEG as wide as rlsave.
		assertEquals(rlsave.getWidth(), BitmapFactory.decodeFile(stream.getPath()).getWidth());
	}

	@Test
	public void homeAndBackAskBeforeFinishing() {
		click(R.id.btnHome);
		// The negative button keeps the editor open; back with the positive button finishes it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreCloseAndTheNextArrow() {
		click(R.id.btnMore);
		// More toggles its panel, and Close hides the control panel that the frames button opened.
		assertEquals(View.VISIBLE, view(R.id.rlMore).getVisibility());
		click(R.id.btnMore);
		assertEquals(View.GONE, view(R.id.rlMore).getVisibility());
		click(R.id.btnLoadframe);
		assertEquals(View.VISIBLE, view(R.id.rlcontrol).getVisibility());
		click(R.id.tvClose);
		assertEquals(View.GONE, view(R.id.rlcontrol).getVisibility());
		click(R.id.btnnextcontrol);
		// computeScroll applies the scroller's position, which idle has let run to its end of 100.
		view(R.id.hsvcontrol).computeScroll();
		assertEquals(100, view(R.id.hsvcontrol).getScrollX());
	}
}
