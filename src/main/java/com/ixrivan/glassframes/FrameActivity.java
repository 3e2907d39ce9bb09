/*
 * Runs a single-screen photo-frame editor. A frame bitmap from assets fills the canvas layout
 * rlsave, and the user's photo sits beneath it, centred on the frame's first transparent pixel.
 * Stickers, text, finger drawings and GPU effects are layered on top. Buttons wired in Load open
 * one panel at a time and set kindeffect, which decides what a tapped item in the shared list
 * (itemListSticker) does. A photo from the camera (request 1) or the gallery (request 2) goes
 * through the crop screen (request 3) into addPhoto. Overlays are pushed onto listImage for
 * newest-first deletion, the selected overlay is the PhotoView holding the shared border view, and
 * save and share capture rlsave's drawing cache as a JPEG.
 */
package com.ixrivan.glassframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixrivan.glassframes.FilterKind.FilterType;
import com.ixrivan.glassframes.bitmap.BitmapLoader;
import com.ixrivan.glassframes.bitmap.BitmapProcessing;
import com.ixrivan.glassframes.bitmap.ColorFilterGenerator;
import com.ixrivan.glassframes.filter.IF1977Filter;
import com.ixrivan.glassframes.filter.IFAmaroFilter;
import com.ixrivan.glassframes.filter.IFBrannanFilter;
import com.ixrivan.glassframes.filter.IFEarlybirdFilter;
import com.ixrivan.glassframes.filter.IFHefeFilter;
import com.ixrivan.glassframes.filter.IFHudsonFilter;
import com.ixrivan.glassframes.filter.IFInkwellFilter;
import com.ixrivan.glassframes.filter.IFLomoFilter;
import com.ixrivan.glassframes.filter.IFLordKelvinFilter;
import com.ixrivan.glassframes.filter.IFNashvilleFilter;
import com.ixrivan.glassframes.filter.IFRiseFilter;
import com.ixrivan.glassframes.filter.IFSierraFilter;
import com.ixrivan.glassframes.filter.IFSutroFilter;
import com.ixrivan.glassframes.filter.IFToasterFilter;
import com.ixrivan.glassframes.filter.IFValenciaFilter;
import com.ixrivan.glassframes.filter.IFWaldenFilter;
import com.ixrivan.glassframes.filter.IFXprollFilter;
import com.ixrivan.glassframes.filter.NoneFilter;
import com.ixrivan.glassframes.touch.ComponentFactory;
import com.ixrivan.glassframes.touch.PhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * PhotoViews created here get this activity as their listener through setListener, along with the
 * panels and border view they may toggle.
 */
public class FrameActivity extends Activity implements PhotoView.OnPhotoListener {

	/**
	 * Scrolls the row of tool buttons sideways; btnnextcontrol steps it to the right.
	 */
	private HorizontalScrollView hsvcontrol;
	private ImageView btnnextcontrol;

	/**
	 * rlMore is the extra-tools panel and rlcontrol the bottom list panel. rlsave is the canvas
	 * that save and share capture, and rlframe is the full-size frame background inside it.
	 * rladjust is built in code rather than found in the layout.
	 */
	private RelativeLayout rlMore, rlcontrol, rlstickercontrol, rlsave,
			rlframe, rladjust;

	private ImageView imgok;
	private EditText edttext;
	private RelativeLayout rltext;

	/**
	 * tvthongbao is the title over the list panel. tvhue, sbhue and tvReset make up the hue
	 * controls, which only frame mode shows.
	 */
	private TextView tvthongbao, tvClose, tvhue, tvReset;
	private SeekBar sbhue;
	private com.devsmart.android.ui.HorizontalListView gridviewdeco;

	/**
	 * kindeffect names what the list panel holds ("frames", "sticker1", "sticker2", "draw" or
	 * "effect") and so what a tap does. kindcolor and kindfont hold the last text colour string
	 * and font asset path; an empty string means none chosen yet.
	 */
	public String kindeffect, kindcolor, kindfont;
	/**
	 * Edge length, in the pixels Utils.convertDpToPixel returns for 70dp, of the square each list
	 * thumbnail is decoded at.
	 */
	public int heightIcon;

	private LinearLayout llcolor, llfont;
	/**
	 * Colour strings from R.array.color_array, one swatch each; every string is parsed with
	 * Color.parseColor.
	 */
	public ArrayList<String> colorList;
	/**
	 * One FilterKind per entry of R.array.effect_array, indexed by list position, so the effect
	 * list row and the filter it applies share one position.
	 */
	private ArrayList<FilterKind> listEffects;
	/**
	 * Asset paths shown in the list panel. All four adapters append to this one list, and each
	 * Load method clears it before refilling, so a tapped position indexes whatever kindeffect
	 * last loaded.
	 */
	public ArrayList<String> itemListSticker;
	/**
	 * Overlay views added to rlsave (stickers, text, drawings) in the order added; pressBack
	 * removes the last one. The photo layer pvstickerOne is never put on this list.
	 */
	private ArrayList<View> listImage;

	/**
	 * Roboto-Light, applied to the whole layout and to each effect caption.
	 */
	private Typeface tf;
	/**
	 * Photo-source dialog, kept so showDialogClick will not stack a second one and addPhoto can
	 * dismiss it.
	 */
	private AlertDialog alert;

	/**
	 * mFrame is the frame asset scaled to the canvas and the unchanged source of every hue change.
	 * mHue is mFrame with the current hue, or the same object when there is none. mCut is the
	 * inner region of mHue shown in imgframe. bmOriginal is the loaded photo, the fixed input of
	 * every effect.
	 */
	private Bitmap mFrame, mHue, mCut,bmOriginal;
	/**
	 * Its image is set to bmOriginal only in addPhoto. Each effect is therefore rendered from the
	 * unfiltered photo, and effects never stack.
	 */
	private GPUImage mGPUImage;
	/**
	 * True while the frame background is blurred. Every redraw of the frame reads it to choose
	 * between the plain background with a plain cut and the blurred background with an outlined
	 * cut.
	 */
	private Boolean isBlur = false;
	/**
	 * Border inset in pixels, a twelfth of the screen width. On a 1080-pixel-wide screen it is 90,
	 * so imgframe sits 90 pixels in from each edge of the canvas.
	 */
	private int widthBoder;
	/**
	 * Interstitial ad, shown as soon as it finishes loading.
	 */
	private InterstitialAd interstitial;
	/**
	 * Shows mCut, the inner part of the frame, above rlframe, so that part stays sharp while the
	 * border behind it is blurred.
	 */
	private ImageView imgframe;
	/**
	 * Loading dialog shown by SaveImage and dismissed once saveImage returns.
	 */
	private Dialog progressDialog = null;

	
	/**
	 * widthCollage is 0.41 of the screen width. DetectPoint adds a third of it to the slot's y,
	 * and an eighth of it is widthPlus, the size of the plus button. widthIcon, set to half the
	 * screen width in Load, is the display width of a new sticker; text images are capped at twice
	 * it.
	 */
	private int widthCollage;
	private int widthIcon;
	private int widthPlus;

	/**
	 * ivBoder is the one border image, moved to whichever overlay is selected. ivOne is the plus
	 * button drawn at the photo slot; tapping it opens the photo-source dialog.
	 */
	private ImageView ivBoder, ivOne;


	/**
	 * The photo layer in rlsave, tagged "nono_1" and rebuilt in addPhoto. Effects replace its
	 * image. It stays null until the first photo is added.
	 */
	private PhotoView pvstickerOne = null;
	/**
	 * Centre of the photo slot, as computed by DetectPoint. It starts at (0, 0) and keeps its last
	 * value when a frame has no fully transparent pixel.
	 */
	private Point pointLocation;

	/**
	 * Last confirmed text, trimmed. Colour and font taps re-render it, and an empty value makes
	 * them remove the text layer instead.
	 */
	private String textContent = "";

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		// Loads and initialises AsyncTask's class on the main thread before any task is created; a
		// failure here is ignored.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}
		super.onCreate(savedInstanceState);

		try {
			System.gc();
		} catch (Exception exception) {
		}

		// Load runs on re-creation too (e.g. after a rotation), so the editor is rebuilt.
		Load();
	}

	/**
	 * Builds the whole editor: layout, storage paths, sizes, every listener, the frame layers
	 * inside rlsave, the default frame, the photo dialog and ads. rlsave, rlframe and imgframe
	 * must exist before ApplyFrame runs at the end. widthIcon and ivBoder are assigned after the
	 * text listener is created but before any click can read them.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void Load() {

		setContentView(R.layout.activity_frame);

		bannerAds();

		// path original image

		File tmpfile;

		// The camera and crop temp file goes under Pictures on mounted external storage and into
		// app-private files otherwise. saveImageTmp later writes the share copy to the same path.
		String state = android.os.Environment.getExternalStorageState();
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			try {
				tmpfile = new File(
						Environment.getExternalStorageDirectory()
								+ File.separator + "Pictures",
						"tempphoto.jpg");
			} catch (Exception e) {
				tmpfile = new File(Environment.getExternalStorageDirectory(),
						"tempphoto.jpg");
			}

		} else {
			tmpfile = new File(getFilesDir(), "tempphoto.jpg");
		}

		Utils.mOriginalPhotoPath = tmpfile.getAbsolutePath();

		// The save folder follows the same rule, Pictures/Utils.FolderSaved when storage is
		// mounted; saveImage creates it when it is missing.
		File tmpfile1;
		if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
			try {
				tmpfile1 = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "Pictures" + File.separator
						+ Utils.FolderSaved);
			} catch (Exception e) {
				tmpfile1 = new File(Environment.getExternalStorageDirectory()
						+ File.separator + Utils.FolderSaved);
			}

		} else {
			tmpfile1 = new File(getFilesDir() + File.separator + Utils.FolderSaved);
		}

		Utils.targetPath = tmpfile1.getAbsolutePath();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The canvas height leaves 110dp of the screen for the toolbars, and frames are scaled to
		// exactly Utils.width by Utils.height.
		Utils.height = dm.heightPixels - Utils.convertDpToPixel(110, this);
		Utils.width = dm.widthPixels;
		heightIcon = Utils.convertDpToPixel(70, this);
		widthBoder = Utils.width / 12;

		loadListColors();
		loadListEffects();

		mFrame = null;
		mHue = null;

		pointLocation = new Point(0, 0);

		listImage = new ArrayList<View>();
		itemListSticker = new ArrayList<String>();

		hsvcontrol = (HorizontalScrollView) findViewById(R.id.hsvcontrol);
		btnnextcontrol = (ImageView) findViewById(R.id.btnnextcontrol);
		rlMore = (RelativeLayout) findViewById(R.id.rlMore);
		tvhue = (TextView) findViewById(R.id.tvhue);
		sbhue = (SeekBar) findViewById(R.id.sbhue);

		sbhue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			// Work happens only when the thumb is released, so a drag builds one hue bitmap
			// instead of one per progress step.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {

					// The slider runs 0..360 with 180 as neutral, so progress 180 gives a hue
					// shift of 0 and progress 0 gives -180. Each change is rebuilt from the unhued
					// mFrame, so adjustments do not add up.
					mHue = HueBitmap(
							mFrame,
							ColorFilterGenerator.adjustColor(0, 0, 0,
									(seekBar.getProgress() - 180)));

					// Both branches rebuild mCut from mHue. In blur mode the background is the
					// blurred hued frame, and the cut gets a white outline from CutBitmapWithLine.
					if (!isBlur) {
						rlframe.setBackgroundDrawable(new BitmapDrawable(mHue));
						// The source rect drops widthBoder pixels on every side of the frame and
						// is stretched to imgframe's measured size. Before imgframe is laid out
						// that size is 0, createBitmap throws, and the empty catch leaves the
						// previous image in place.
						mCut = CutBitmapNoLine(mHue,new Rect( widthBoder,widthBoder,
												mFrame.getWidth()-widthBoder,
												mFrame.getHeight()-widthBoder),
												imgframe.getWidth(),imgframe.getHeight());
						imgframe.setImageBitmap(mCut);
					} else {
						rlframe.setBackgroundDrawable(new BitmapDrawable(
								BitmapProcessing.BlurImage(mHue, 15)));
						mCut = CutBitmapWithLine(mHue,new Rect( widthBoder,widthBoder,
								mFrame.getWidth()-widthBoder,
								mFrame.getHeight()-widthBoder),
								imgframe.getWidth(),imgframe.getHeight());
						imgframe.setImageBitmap(mCut);
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}
		});

		tvReset = (TextView) findViewById(R.id.tvReset);
		tvReset.bringToFront();
		tvReset.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					// Puts the slider back to neutral (180) and drops the hue copy. mHue then
					// points at mFrame again.
					sbhue.setProgress(180);
					// All-zero arguments to adjustColor are the same neutral values the slider
					// produces at 180, so imgframe's own filter is cleared as well.
					imgframe.setColorFilter(ColorFilterGenerator.adjustColor(0,
							0, 0, 0));
					mHue = mFrame;
					if (!isBlur) {
						rlframe.setBackgroundDrawable(new BitmapDrawable(
								mHue));
						mCut = CutBitmapNoLine(mFrame,new Rect( widthBoder,widthBoder,
								mFrame.getWidth()-widthBoder,
								mFrame.getHeight()-widthBoder),
								imgframe.getWidth(),imgframe.getHeight());
						imgframe.setImageBitmap(mCut);
					} else {
						rlframe.setBackgroundDrawable(new BitmapDrawable(
								BitmapProcessing.BlurImage(mHue, 15)));
						// Reset cuts from mFrame directly; after the assignment above it is the
						// same bitmap as mHue.
						mCut = CutBitmapWithLine(mFrame,new Rect( widthBoder,widthBoder,
								mFrame.getWidth()-widthBoder,
								mFrame.getHeight()-widthBoder),
								imgframe.getWidth(),imgframe.getHeight());
						imgframe.setImageBitmap(mCut);
					}
				} catch (Exception e) {
				}
			}
		});

		tvClose = (TextView) findViewById(R.id.tvClose);
		tvClose.bringToFront();
		tvClose.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rlcontrol.setVisibility(View.GONE);
			}
		});

		btnnextcontrol.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Steps 100 pixels right unless that would pass the end, and then jumps to the
				// end. For example, with scrollX 300, view width 600 and content 1100, 1000 is
				// below 1100, so it scrolls to 400; with content 950 it scrolls to 950 and the
				// scroll view clamps it.
				if (hsvcontrol.getScrollX() + hsvcontrol.getWidth() + 100 < hsvcontrol
						.getChildAt(0).getMeasuredWidth()) {
					hsvcontrol
							.smoothScrollTo(hsvcontrol.getScrollX() + 100, 0);
				} else {
					hsvcontrol
							.smoothScrollTo(hsvcontrol.getChildAt(0)
									.getMeasuredWidth(), 0);
				}
			}
		});

		ImageView btnHome = (ImageView) findViewById(R.id.btnHome);
		btnHome.bringToFront();
		btnHome.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// Only Yes finishes the activity; No just closes the dialog.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							finish();
							break;

						case DialogInterface.BUTTON_NEGATIVE:
							// No button clicked
							break;
						}
					}
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(
						FrameActivity.this);
				builder.setMessage("Do you want to back to home?")
						.setPositiveButton("Yes", dialogClickListener)
						.setNegativeButton("No", dialogClickListener).show();
			}
		});

		ImageView btnMore = (ImageView) findViewById(R.id.btnMore);
		btnMore.bringToFront();
		btnMore.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Toggles the extra-tools panel. Every other panel is closed and any overlay is
				// deselected first.
				RemoveBoder();
				rlcontrol.setVisibility(View.GONE);
				rltext.setVisibility(View.GONE);
				rlstickercontrol.setVisibility(View.GONE);
				if (rlMore.getVisibility() == View.VISIBLE) {
					rlMore.setVisibility(View.GONE);
				} else {
					rlMore.setVisibility(View.VISIBLE);
				}

			}
		});

		ImageView btnFrame = (ImageView) findViewById(R.id.btnLoadframe);
		btnFrame.bringToFront();
		btnFrame.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Frame mode is the only list mode that shows the hue slider, its label and Reset;
				// the other modes hide them.
				tvhue.setVisibility(View.VISIBLE);
				tvReset.setVisibility(View.VISIBLE);
				sbhue.setVisibility(View.VISIBLE);
				rlcontrol.setVisibility(View.VISIBLE);
				rltext.setVisibility(View.GONE);
				rlMore.setVisibility(View.GONE);
				RemoveBoder();
				rlstickercontrol.setVisibility(View.GONE);
				rladjust.setVisibility(View.GONE);
				tvthongbao.setVisibility(View.VISIBLE);
				gridviewdeco.setVisibility(View.VISIBLE);
				tvthongbao.setText("Frames");
				LoadFrames();
			}
		});

		ImageView btnBlur = (ImageView) findViewById(R.id.btnBlur);
		btnBlur.bringToFront();
		btnBlur.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rlcontrol.setVisibility(View.GONE);
				rltext.setVisibility(View.GONE);
				rlMore.setVisibility(View.GONE);
				RemoveBoder();
				rlstickercontrol.setVisibility(View.GONE);
				rladjust.setVisibility(View.GONE);
				// Toggling off restores the plain mHue background and a plain cut. Toggling on
				// blurs the whole hued frame with radius 15 for rlframe and lays the outlined
				// sharp cut over it, so only the border shows blurred. The current hue is kept
				// either way.
				if (isBlur) {
					rlframe.setBackgroundDrawable(new BitmapDrawable(mHue));
					isBlur = false;
					mCut = CutBitmapNoLine(mHue,new Rect( widthBoder,widthBoder,
							mFrame.getWidth()-widthBoder,
							mFrame.getHeight()-widthBoder),
							imgframe.getWidth(),imgframe.getHeight());
					imgframe.setImageBitmap(mCut);
				} else {
					rlframe.setBackgroundDrawable(new BitmapDrawable(
							BitmapProcessing.BlurImage(mHue, 15)));
					isBlur = true;
					mCut = CutBitmapWithLine(mHue,new Rect( widthBoder,widthBoder,
							mFrame.getWidth()-widthBoder,
							mFrame.getHeight()-widthBoder),
							imgframe.getWidth(),imgframe.getHeight());
					imgframe.setImageBitmap(mCut);
				}
			}
		});

		ImageView btnDraw = (ImageView) findViewById(R.id.btnLoadDrawing);
		btnDraw.bringToFront();
		btnDraw.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mFrame == null) {
					Toast.makeText(getApplicationContext(),
							"You must add frame before add draw",
							Toast.LENGTH_SHORT).show();
				} else {
					RemoveBoder();
					tvthongbao.setVisibility(View.VISIBLE);
					gridviewdeco.setVisibility(View.VISIBLE);
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					rlstickercontrol.setVisibility(View.GONE);
					tvhue.setVisibility(View.GONE);
					tvReset.setVisibility(View.GONE);
					sbhue.setVisibility(View.GONE);
					// Draw mode hides the hue controls. Picking a brush then closes the panel, so
					// the finger reaches the new drawing layer.
					tvthongbao.setText("Draw - Using finger to draw");
					LoadDraw();
				}
			}
		});

		ImageView btnLoadStickerCute = (ImageView) findViewById(R.id.btnLoadFullSticker);
		btnLoadStickerCute.bringToFront();
		btnLoadStickerCute.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mFrame==null) {
					Toast.makeText(getApplicationContext(),
							"You must add frame before add sticker",
							Toast.LENGTH_SHORT).show();
				} else{
					tvthongbao.setVisibility(View.VISIBLE);
					gridviewdeco.setVisibility(View.VISIBLE);
					tvhue.setVisibility(View.GONE);
					tvReset.setVisibility(View.GONE);
					sbhue.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);
					tvthongbao.setText("Lovely Sticker");
					LoadCuteSticker();
				}
				
			}
		});

		ImageView btnEffects = (ImageView) findViewById(R.id.btnEffects);
		btnEffects.bringToFront();
		btnEffects.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Effects need bmOriginal, which only addPhoto sets, so they stay unavailable
				// until a photo has come back from the crop screen.
				if (bmOriginal==null) {
					Toast.makeText(getApplicationContext(),
							"You must add photo before add effects",
							Toast.LENGTH_SHORT).show();
				} else{
					tvthongbao.setVisibility(View.VISIBLE);
					gridviewdeco.setVisibility(View.VISIBLE);
					tvhue.setVisibility(View.GONE);
					tvReset.setVisibility(View.GONE);
					sbhue.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);
					tvthongbao.setText("Effects");
					LoadEffect();
				}
				
			}
		});

		ImageView btnBack = (ImageView) findViewById(R.id.btnDelete);
		btnBack.bringToFront();
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mFrame == null) {
					Toast.makeText(getApplicationContext(),
							"You must add frame delete something",
							Toast.LENGTH_SHORT).show();
				} else {
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);
					// Removes the most recently added overlay, not the selected one.
					pressBack();
				}
			}
		});

		ImageView btnSave = (ImageView) findViewById(R.id.btnSave);
		btnSave.bringToFront();
		btnSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (mFrame == null) {
					Toast.makeText(getApplicationContext(),
							"No photo to save",
							Toast.LENGTH_SHORT).show();
				} else {

					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);

					// The border is removed first because it is a child of an overlay inside
					// rlsave and would be part of the capture. SaveImage then shows the loading
					// dialog and saves.
					new SaveImage().execute();

				}
			}
		});

		ImageView btnShare = (ImageView) findViewById(R.id.btnShare);
		btnShare.bringToFront();
		btnShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (mFrame == null) {
					Toast.makeText(getApplicationContext(),
							"No photo to share",
							Toast.LENGTH_SHORT).show();
				} else {

					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);

					// The share copy overwrites the temp photo file and is handed to the chooser
					// as a file URI. Request code 4 passes the result check in onActivityResult
					// but matches none of its cases.
					String filename = saveImageTmp();
					if (filename == "") {
						Toast.makeText(getApplicationContext(),
								"Couldn't share photo, error",
								Toast.LENGTH_SHORT).show();
					} else {
						File file = new File(filename);
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(file));
						startActivityForResult(Intent.createChooser(shareIntent,
								"Share photo"), 4);
					}

				}
			}
		});

		ImageView btnLoadText = (ImageView) findViewById(R.id.btnLoadTextFont);
		btnLoadText.bringToFront();
		btnLoadText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (mFrame == null) {
					Toast.makeText(getApplicationContext(),
							"You must add frame before add text",
							Toast.LENGTH_SHORT).show();
				} else {
					rlcontrol.setVisibility(View.GONE);
					rltext.setVisibility(View.VISIBLE);
					rlMore.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);
					// Prefills the editor with the last confirmed text, so pressing OK again
					// re-renders the same text layer.
					edttext.setText(textContent);

				}

			}
		});

		ImageView btnLoadSample1 = (ImageView) findViewById(R.id.btnLoadSample1);
		btnLoadSample1.bringToFront();
		btnLoadSample1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				if (mFrame == null) {
					Toast.makeText(getApplicationContext(),
							"You must add frame before add text",
							Toast.LENGTH_SHORT).show();
				} else {
					tvthongbao.setVisibility(View.VISIBLE);
					gridviewdeco.setVisibility(View.VISIBLE);
					tvhue.setVisibility(View.GONE);
					tvReset.setVisibility(View.GONE);
					sbhue.setVisibility(View.GONE);
					rlMore.setVisibility(View.GONE);
					// Sample text uses the sticker2 asset folder; a tap applies the item through
					// ApplySticker, like any sticker.
					tvthongbao.setText("Sample text");
					rlcontrol.setVisibility(View.VISIBLE);
					rltext.setVisibility(View.GONE);
					RemoveBoder();
					rlstickercontrol.setVisibility(View.GONE);
					rladjust.setVisibility(View.GONE);
					LoadTextSample1();
				}
			}
		});


		// control sticker
		ImageView btnrotateleft = (ImageView) findViewById(R.id.btnrotateleft);
		btnrotateleft.bringToFront();
		btnrotateleft.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RotateLeftSticker();
			}
		});

		ImageView btnrotateright = (ImageView) findViewById(R.id.btnrotateright);
		btnrotateright.bringToFront();
		btnrotateright.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				RotateRightSticker();
			}
		});

		ImageView btnzoomin = (ImageView) findViewById(R.id.btnzoomin);
		btnzoomin.bringToFront();
		btnzoomin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ZoomInSticker();
			}
		});

		ImageView btnzoomout = (ImageView) findViewById(R.id.btnzoomout);
		btnzoomout.bringToFront();
		btnzoomout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ZoomOutSticker();
			}
		});

		ImageView btnleft = (ImageView) findViewById(R.id.btnleft);
		btnleft.bringToFront();
		btnleft.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MoveLeftSticker();
			}
		});

		ImageView btnright = (ImageView) findViewById(R.id.btnright);
		btnright.bringToFront();
		btnright.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MoveRightSticker();
			}
		});

		ImageView btnup = (ImageView) findViewById(R.id.btnup);
		btnup.bringToFront();
		btnup.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MoveUpSticker();
			}
		});

		ImageView btndown = (ImageView) findViewById(R.id.btndown);
		btndown.bringToFront();
		btndown.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MoveDownSticker();
			}
		});

		ImageView btndeleteSticker = (ImageView) findViewById(R.id.btndeleteSticker);
		btndeleteSticker.bringToFront();
		btndeleteSticker.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				DeleteSticker();
			}
		});

		// An empty colour or font means none chosen; text rendering then falls back to white and
		// Roboto-Light.
		kindeffect = "";
		kindcolor = "";
		kindfont = "";

		// control text
		rltext = (RelativeLayout) findViewById(R.id.rltext);
		imgok = (ImageView) findViewById(R.id.imgok);
		edttext = (EditText) findViewById(R.id.edttext);
		llcolor = (LinearLayout) findViewById(R.id.llcolor);
		llfont = (LinearLayout) findViewById(R.id.llfont);

		imgok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				rltext.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edttext.getWindowToken(), 0);

				// Trimming makes text of only spaces count as empty, which removes the text layer
				// instead of rendering it.
				textContent = edttext.getText().toString().trim();

				if (textContent.isEmpty()) {
					removeList("text");
					Utils.recycleImagesFromView(rlsave, "text");
				} else {
					if (kindfont.equals("")) {
						kindfont = "font/Roboto-Light.ttf";
					}

					if (kindcolor.equals("")) {
						kindcolor = "#ffffff";
					}

					Typeface tf = Typeface.createFromAsset(getAssets(),
							kindfont);

					// The text is drawn into a bitmap in the chosen colour and typeface. The text
					// layer is an ordinary PhotoView showing that bitmap, so it can be moved,
					// rotated and zoomed like a sticker.
					Bitmap btmp = Utils.convertStringtoBitmap(textContent,
							Color.parseColor(kindcolor), tf);

					// The existing "text" layer is looked up before its listImage entries are
					// dropped. The same view is then reused and pushed back as the newest entry,
					// so rlsave keeps a single text view.
					PhotoView imageView = getPhotoView("text");

					removeList("text");

					if (imageView == null) {
						imageView = (PhotoView) ComponentFactory.create(0,
								FrameActivity.this);
						imageView.setListener(FrameActivity.this, rlcontrol, rltext,
								rlMore, rlstickercontrol, ivBoder);

						// Wide text is capped at twice widthIcon, which is the screen width, with
						// the height scaled to match. Multiplication comes before division to keep
						// integer precision. On a 1080-wide screen, a 1500 by 200 bitmap becomes
						// 1080 by 1080*200/1500 = 144.
						if (btmp.getWidth() > widthIcon * 2) {
							LayoutParams params = new LayoutParams(
									widthIcon * 2, (widthIcon * 2)
											* btmp.getHeight() / btmp.getWidth());
							imageView.setLayoutParams(params);
						} else {
							LayoutParams params = new LayoutParams(btmp
									.getWidth(), btmp.getHeight());
							imageView.setLayoutParams(params);
						}

						// New layers start at (50, 150) as passed to setXY.
						imageView.setXY(50, 150);
						imageView.setTag("text");
						rlsave.addView(imageView);

					} else {

						if (btmp.getWidth() > widthIcon * 2) {
							LayoutParams params = new LayoutParams(
									widthIcon * 2, (widthIcon * 2)
											* btmp.getHeight() / btmp.getWidth());
							imageView.setLayoutParams(params);

						} else {
							LayoutParams params = new LayoutParams(btmp
									.getWidth(), btmp.getHeight());
							imageView.setLayoutParams(params);
						}

					}

					imageView.setImage(btmp);

					listImage.add(imageView);

					// The border moves to the text layer, so the rotate, zoom, move and delete
					// buttons act on it next.
					RemoveBoder();
					AddBoder(imageView);

				}

			}
		});

		// load plus button

		widthIcon = Utils.width / 2;

		// On a 1080-wide screen widthCollage is (int) 442.8 = 442 and widthPlus is 442/8 = 55.
		widthCollage = (int) (Utils.width * 0.41);
		widthPlus = widthCollage / 8;

		// boder
		ivBoder = new ImageView(this);
		// FIT_XY with MATCH_PARENT stretches the border image over the whole overlay it is added
		// to.
		ivBoder.setImageResource(R.drawable.bodertmp);
		ivBoder.setScaleType(ScaleType.FIT_XY);
		ivBoder.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ivOne = new ImageView(this);
		ivOne.setImageResource(R.drawable.icon_plus);
		ivOne.setScaleType(ScaleType.FIT_XY);
		ivOne.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				showDialogClick();
			}
		});

		rlstickercontrol = (RelativeLayout) findViewById(R.id.rlstickercontrol);

		rladjust = new RelativeLayout(this);

		rlsave = (RelativeLayout) findViewById(R.id.rlsave);

		// The canvas gets the exact pixel size frames are scaled to, so a frame bitmap maps one to
		// one onto rlframe.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				Utils.width, Utils.height);

		rlsave.setLayoutParams(params);

		// Tapping bare canvas deselects every overlay, closes the panels and hides the keyboard.
		rlsave.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				rlcontrol.setVisibility(View.GONE);

				RemoveBoder();

				rlstickercontrol.setVisibility(View.GONE);

				rlMore.setVisibility(View.GONE);
				rltext.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(edttext.getWindowToken(), 0);

			}
		});
		
		// Layer order in rlsave starts here: rlframe holds the frame background and imgframe goes
		// above it. addPhoto later inserts the photo at index 0, beneath both, and overlays are
		// appended on top.
		rlframe = new RelativeLayout(this);
		rlframe.setLayoutParams(new RelativeLayout.LayoutParams(Utils.width,Utils.height));
		rlsave.addView(rlframe);
		
		imgframe = new ImageView(this);
		RelativeLayout.LayoutParams lframe = new RelativeLayout.LayoutParams(Utils.width-widthBoder*2,Utils.height-widthBoder*2);
		// Top and left margins of widthBoder, together with a size two insets smaller than the
		// canvas, leave an equal border on every side.
		lframe.setMargins(widthBoder,widthBoder, -widthBoder, -widthBoder);
		imgframe.setLayoutParams(lframe);
		imgframe.setScaleType(ScaleType.FIT_XY);
		rlsave.addView(imgframe);
		
		rlcontrol = (RelativeLayout) findViewById(R.id.rlcontrol);
		rlcontrol.bringToFront();

		tvthongbao = (TextView) findViewById(R.id.tvthongbao);
		rlcontrol.setVisibility(View.GONE);

		// Having a click listener makes the panel clickable, so taps on its background stay on the
		// panel instead of reaching the canvas listener that would close it.
		rlcontrol.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				rlcontrol.setVisibility(View.VISIBLE);
			}
		});

		gridviewdeco = (com.devsmart.android.ui.HorizontalListView) findViewById(R.id.rootlayout);
		gridviewdeco.bringToFront();
		// One list serves every mode. kindeffect, set by the Load method that filled the list,
		// picks the action. The tapped position indexes itemListSticker, or listEffects in effect
		// mode.
		gridviewdeco
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (kindeffect.equals("frames")) {
							ApplyFrame(itemListSticker.get(position));
						} else {
							if (kindeffect.equals("sticker1")
									|| kindeffect.equals("sticker2")
									|| kindeffect.equals("sticker3")) {
								ApplySticker(itemListSticker.get(position));
							} else {
								if (kindeffect.equals("draw")) {
									rlcontrol.setVisibility(View.GONE);
									ApplyDraw(itemListSticker.get(position));
								} else if (kindeffect.equals("effect")) {
									ApplyEffects(position);
								}
							}
						}
					}
				});

		// Created once per Load; it has no image until addPhoto sets one.
		mGPUImage = new GPUImage(this);

		RelativeLayout rlmainroot = (RelativeLayout) findViewById(R.id.rlmainroot);

		// The same typeface is applied to every text view under the root layout.
		tf = Typeface.createFromAsset(getAssets(), "font/Roboto-Light.ttf");
		Utils.overrideFonts(this, rlmainroot, tf);

		setColor();
		setFont();

		// A default frame is shown at once so that mFrame is non-null for the later features that
		// need a frame.
		ApplyFrame("frames/frame_00001.png");

		// bmOriginal is null on every fresh Load, so the photo-source dialog opens straight away.
		callShowDialog();

		initAds();

	}

	/**
	 * Opens the photo-source dialog unless one is already showing. List item 0 takes a photo; any
	 * other item picks from the gallery.
	 */
	public void showDialogClick() {

		if (alert == null || !alert.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.pick_a_photo);
			builder.setItems(R.array.select_photo,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (item == 0)
								doTakePhotoAction();
							else
								doPickPhotoAction();
						}
					});

			alert = builder.create();
			alert.show();
		}

	};

	/**
	 * Asks a camera app to write the picture straight to the temp photo path. Without mounted
	 * external storage it passes InternalStorageContentProvider's URI instead. Only a missing
	 * camera app is caught, and it is reported as a toast.
	 */
	private void doTakePhotoAction() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		try {
			Uri mImageCaptureUri;
			String state = android.os.Environment.getExternalStorageState();
			if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(new File(
						Utils.mOriginalPhotoPath));
			} else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
			intent.putExtra("return-data", true);

			// 1: camera result
			startActivityForResult(intent, 1);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getApplicationContext(), "No camera app found.",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Gallery pick of any image type; onActivityResult copies the returned URI's content into the
	 * temp file.
	 */
	private void doPickPhotoAction() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// 2: gallery result
		startActivityForResult(intent, 2);
	}

	/**
	 * Chains the photo steps. Code 1 crops at once, since the camera already wrote the temp file.
	 * Code 2 first copies the picked image into that file, and code 3 loads the cropped file as
	 * the photo. Cancelled results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK || requestCode == 4) {
			switch (requestCode) {
			case 1:
				startCropImage();
				break;
			case 2:
				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;
				try {
					inputStream = getContentResolver()
							.openInputStream(data.getData());
					fileOutputStream = new FileOutputStream(
							new File(Utils.mOriginalPhotoPath));
					copyStream(inputStream, fileOutputStream);
					fileOutputStream.close();
					inputStream.close();
					startCropImage();
				} catch (Exception ex) {
					// If the copy fails, the crop step is skipped and the streams are closed.
					try {
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception e) {
					}
					return;
				}
				break;
			case 3:
				addPhoto();
				break;
			}
		}
	}

	/**
	 * Passes the temp path to CropImageActivity under "image-path" and waits on request code 3.
	 * addPhoto then reads the same path.
	 */
	private void startCropImage() {
		Intent intent = new Intent(this, CropImageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("image-path",
				Utils.mOriginalPhotoPath);
		// 3: crop result
		startActivityForResult(intent, 3);
	}

	/**
	 * Loads the temp photo, makes it the GPUImage source, and swaps the plus button or any earlier
	 * photo layer for a new PhotoView centred on the slot.
	 */
	private void addPhoto() {

		if (alert != null) {
			if (alert.isShowing())
				alert.dismiss();
		}

		// The canvas size is the bound given to BitmapLoader, which decides the actual scaling.
		int[] size = { Utils.width, Utils.height };
		bmOriginal = BitmapLoader.load(FrameActivity.this, size,
				Utils.mOriginalPhotoPath);
		mGPUImage.setImage(bmOriginal);

		// The earlier photo layer and the plus button are removed first, so rlsave never holds two
		// photo layers.
		if (pvstickerOne != null) {
			if (pvstickerOne.getParent() != null) {
				rlsave.removeView(pvstickerOne);
			}
		}

		if (ivOne.getParent() != null) {
			rlsave.removeView(ivOne);
		}

		pvstickerOne = (PhotoView) ComponentFactory.create(0,
				FrameActivity.this);
		pvstickerOne.setListener(FrameActivity.this, rlcontrol, rltext,
				rlMore, rlstickercontrol, ivBoder);
		pvstickerOne.setImage(bmOriginal);

		// A square of screen width centred on the slot. On a 1080-wide screen with the slot at
		// (300, 347), setXY gets (300-540, 347-540) = (-240, -193).
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Utils.width, Utils.width);
		pvstickerOne.setLayoutParams(params);
		pvstickerOne.setXY(pointLocation.x - Utils.width / 2, pointLocation.y
				- Utils.width / 2);

		pvstickerOne.setTag("nono_1");
		// Index 0 puts the photo below rlframe and imgframe, so it shows only where the frame
		// bitmap is transparent.
		rlsave.addView(pvstickerOne, 0);
	}

	/**
	 * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller
	 * closes both.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Lists only names containing "thumb_"; ApplyFrame turns the chosen thumbnail path back into
	 * the full frame path. If listing fails, the list keeps its previous adapter while
	 * itemListSticker is already empty.
	 */
	private void LoadFrames() {

		// Clear Existing Items
		itemListSticker.clear();

		kindeffect = "frames";
		AssetManager am = getAssets();

		String[] listFile = null;

		try {
			listFile = am.list("frames");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (listFile != null) {
			ImageAdapterFrame myImageAdapter = new ImageAdapterFrame(this);
			gridviewdeco.setAdapter(myImageAdapter);
			for (String file : listFile) {
				if (file.contains("thumb_")) {
					myImageAdapter.add("frames/" + file);
				}
			}
		}
	}

	/**
	 * Every file in sticker1 is listed, and the adapter decodes each one small for its thumbnail.
	 */
	private void LoadCuteSticker() {

		// Clear Existing Items
		itemListSticker.clear();

		kindeffect = "sticker1";
		AssetManager am = getAssets();

		String[] listFile = null;
		try {
			listFile = am.list("sticker1");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (listFile != null) {
			ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
			gridviewdeco.setAdapter(myImageAdapter);
			for (String file : listFile) {
				myImageAdapter.add("sticker1/" + file);
			}
		}
	}

	/**
	 * Preview images come from the effect folder. Row i is labelled effect_array[i] and applies
	 * listEffects[i], so the asset listing has to line up with that array.
	 */
	private void LoadEffect() {

		// Clear Existing Items
		itemListSticker.clear();

		kindeffect = "effect";
		AssetManager am = getAssets();

		String[] listFile = null;
		try {
			listFile = am.list("effect");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (listFile != null) {
			ImageAdapterEffect myImageAdapter = new ImageAdapterEffect(this);
			gridviewdeco.setAdapter(myImageAdapter);
			for (String file : listFile) {
				myImageAdapter.add("effect/" + file);
			}
		}
	}

	/**
	 * Each file in the draw folder is one brush choice; ApplyDraw passes its bare name to
	 * DrawingView.
	 */
	private void LoadDraw() {

		// Clear Existing Items
		itemListSticker.clear();

		kindeffect = "draw";
		AssetManager am = getAssets();

		String[] listFile = null;
		try {
			listFile = am.list("draw");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (listFile != null) {
			ImageAdapterDraw myImageAdapter = new ImageAdapterDraw(this);
			gridviewdeco.setAdapter(myImageAdapter);
			for (String file : listFile) {
				myImageAdapter.add("draw/" + file);
			}
		}
	}

	/**
	 * Sample text items come from the sticker2 folder and set kindeffect to "sticker2", which the
	 * item listener treats as a sticker.
	 */
	private void LoadTextSample1() {

		// Clear Existing Items
		itemListSticker.clear();

		kindeffect = "sticker2";
		AssetManager am = getAssets();

		String[] listFile = null;
		try {
			listFile = am.list("sticker2");
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (listFile != null) {
			ImageAdapterSticker myImageAdapter = new ImageAdapterSticker(this);
			gridviewdeco.setAdapter(myImageAdapter);
			for (String file : listFile) {
				myImageAdapter.add("sticker2/" + file);
			}
		}
	}

	/**
	 * Adapter over the shared itemListSticker: add appends to it and getCount reads its size.
	 * getView inflates a fresh viewitem row, hides the caption bar and decodes the asset as a
	 * heightIcon square. Rows are not recycled and getItem returns null, so clicks work from
	 * positions alone.
	 */
	public class ImageAdapterFrame extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		Context mContext;

		public ImageAdapterFrame(Context c) {
			mContext = c;
		}

		void add(String path) {
			itemListSticker.add(path);
		}

		public int getCount() {
			return itemListSticker.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.viewitem, null);

			ImageView imageView = (ImageView) retval
					.findViewById(R.id.image);
			
			RelativeLayout rlbar = (RelativeLayout) retval.findViewById(R.id.rlicontext);
			rlbar.setVisibility(View.GONE);

			Bitmap bm = BitmapLoader.loadFromAsset(mContext, new int[] {
					heightIcon, heightIcon }, itemListSticker.get(position));
			imageView.setImageBitmap(bm);
			return retval;
		}
	};

	/**
	 * Like the frame adapter, except that while kindeffect is "effect" it shows the caption bar
	 * with the name from effect_array at the same position.
	 */
	public class ImageAdapterEffect extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		Context mContext;

		public ImageAdapterEffect(Context c) {
			mContext = c;
		}

		void add(String path) {
			itemListSticker.add(path);
		}

		public int getCount() {
			return itemListSticker.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.viewitem, null);

			ImageView imageView = (ImageView) retval.findViewById(R.id.image);
			if (kindeffect.equals("effect")) {
				String[] effectName = getResources().getStringArray(R.array.effect_array);
				TextView text = (TextView) retval.findViewById(R.id.text);
				text.setText(effectName[position]);
				Utils.overrideFonts(FrameActivity.this, text, tf);
				RelativeLayout rlbar = (RelativeLayout) retval.findViewById(R.id.rlicontext);
				rlbar.setVisibility(View.VISIBLE);
			}
			Bitmap bm = BitmapLoader.loadFromAsset(mContext, new int[] {
					heightIcon, heightIcon }, itemListSticker.get(position));
			imageView.setImageBitmap(bm);
			return retval;
		}
	};

	/**
	 * Same row handling as the frame adapter, used for both the sticker1 and the sticker2 folders.
	 */
	public class ImageAdapterSticker extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		Context mContext;

		public ImageAdapterSticker(Context c) {
			mContext = c;
		}

		void add(String path) {
			itemListSticker.add(path);
		}

		public int getCount() {
			return itemListSticker.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.viewitem, null);

			ImageView imageView = (ImageView) retval.findViewById(R.id.image);
			RelativeLayout rlbar = (RelativeLayout) retval.findViewById(R.id.rlicontext);
			rlbar.setVisibility(View.GONE);
			
			Bitmap bm = BitmapLoader.loadFromAsset(mContext, new int[] {
					heightIcon, heightIcon }, itemListSticker.get(position));
			imageView.setImageBitmap(bm);
			return retval;
		}
	};

	/**
	 * Same row handling as the sticker adapter, used for brush thumbnails.
	 */
	public class ImageAdapterDraw extends BaseAdapter {
		public static final int ACTIVITY_CREATE = 10;
		Context mContext;

		public ImageAdapterDraw(Context c) {
			mContext = c;
		}

		void add(String path) {
			itemListSticker.add(path);
		}

		public int getCount() {
			return itemListSticker.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View retval = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.viewitem, null);

			ImageView imageView = (ImageView) retval.findViewById(R.id.image);
			RelativeLayout rlbar = (RelativeLayout) retval.findViewById(R.id.rlicontext);
			rlbar.setVisibility(View.GONE);
			
			Bitmap bm = BitmapLoader.loadFromAsset(mContext, new int[] {
					heightIcon, heightIcon }, itemListSticker.get(position));
			imageView.setImageBitmap(bm);
			return retval;
		}
	};

	/**
	 * Loads a frame asset and scales it to the canvas. It resets the hue, redraws background and
	 * cut for the current blur state, and moves the photo slot to the new frame's first
	 * transparent pixel.
	 */
	public void ApplyFrame(String strName) {
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Before Honeycomb, the inNativeAlloc field is set through reflection where the
			// platform has it; any failure is ignored.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				try {
					Field field = options.getClass().getField("inNativeAlloc");
					field.setBoolean(options, true);
				} catch (Exception e) {

				}
			}

			// With inScaled false, assets decode at their stored pixel size with no density
			// scaling, and resizeBitmap then fits them to the canvas.
			options.inScaled = false;
			InputStream istr;

			// Maps a thumbnail path to its frame: "frames/thumb_frame_00001.jpg" becomes
			// "frames/frame_00001.png". A path already without "thumb_" or ".jpg", like the
			// default in Load, passes through unchanged.
			String s = strName.replace("thumb_", "").replace(".jpg", ".png");

			AssetManager assetManager = getApplicationContext().getAssets();
			try {
				istr = assetManager.open(s);
				// If decoding fails, mFrame keeps the previous frame or stays null. When it is
				// null, getWidth below throws and the outer catch shows the toast.
				mFrame = BitmapFactory.decodeStream(istr, null, options);
				mFrame = BitmapProcessing.resizeBitmap(mFrame, Utils.width, Utils.height);
				istr.close();
			} catch (IOException e) {
			} catch (OutOfMemoryError e) {
			}

			
			mHue = mFrame;
			if (!isBlur) {
				rlframe.setBackgroundDrawable(new BitmapDrawable(mHue));
				// The cut size comes from Utils values, not imgframe's measured size, which is
				// still 0 during the first call from Load.
				mCut = CutBitmapNoLine(mHue,new Rect( widthBoder,widthBoder,
						mFrame.getWidth()-widthBoder,
						mFrame.getHeight()-widthBoder),
						Utils.width-widthBoder*2,Utils.height-widthBoder*2);
				imgframe.setImageBitmap(mCut);
			} else {
				rlframe.setBackgroundDrawable(new BitmapDrawable(BitmapProcessing.BlurImage(mHue, 15)));
				mCut = CutBitmapWithLine(mHue,new Rect( widthBoder,widthBoder,
						mFrame.getWidth()-widthBoder,
						mFrame.getHeight()-widthBoder),
						Utils.width-widthBoder*2,Utils.height-widthBoder*2);
				imgframe.setImageBitmap(mCut);
			}
			
			// setProgress fires only onProgressChanged, which is empty, so returning the slider to
			// neutral here does not rebuild mHue.
			sbhue.setProgress(180);
			imgframe.setImageBitmap(mCut);
			
			// Runs after mFrame is set, because the slot search reads the new frame's pixels.
			DetectPoint();

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Couldn't add this frame, please select other frame.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Decodes a sticker asset at its stored size and adds it to rlsave as a new PhotoView, at
	 * widthIcon width with the height kept in proportion. If decoding fails, btmp is null, the
	 * size calculation throws, and the toast is shown.
	 */
	public void ApplySticker(String strName) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				try {
					Field field = options.getClass().getField("inNativeAlloc");
					field.setBoolean(options, true);
				} catch (Exception e) {

				}
			}

			options.inScaled = false;
			InputStream istr;

			Bitmap btmp = null;

			AssetManager assetManager = getApplicationContext().getAssets();
			try {
				istr = assetManager.open(strName);
				btmp = BitmapFactory.decodeStream(istr, null, options);
				istr.close();
			} catch (IOException e) {
			} catch (OutOfMemoryError e) {
			}

			PhotoView imageView = (PhotoView) ComponentFactory.create(0,
					FrameActivity.this);
			imageView.setListener(FrameActivity.this, rlcontrol, rltext, rlMore,
					rlstickercontrol, ivBoder);

			imageView.setImage(btmp);
			// On a 1080-wide screen widthIcon is 540, so a 400 by 300 sticker is shown at 540 by
			// 540*300/400 = 405.
			LayoutParams params = new LayoutParams(widthIcon, (widthIcon)
					* btmp.getHeight() / btmp.getWidth());
			imageView.setLayoutParams(params);

			imageView.setXY(50, 150);

			rlsave.addView(imageView);
			listImage.add(imageView);
			// The tag is the asset path, so getPhotoView and removeList never mistake a sticker
			// for the "text" layer.
			imageView.setTag(strName);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Couldn't add this sticker, please select other sticker.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Adds a full-size DrawingView over the canvas, initialised with the brush's bare name:
	 * "draw/xyz.png" becomes "xyz". It goes onto listImage, so Delete removes it like any overlay.
	 */
	public void ApplyDraw(String strName) {
		try {
			DrawingView imageView = new DrawingView(this);
			imageView.onCanvasInitialization(strName.replace(".png", "")
					.replace("draw/", ""));
			android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
					android.widget.RelativeLayout.LayoutParams.FILL_PARENT,
					android.widget.RelativeLayout.LayoutParams.FILL_PARENT);
			rlsave.addView(imageView, lp);
			listImage.add(imageView);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Couldn't add this color, please select other color.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Undo for overlays: it removes the newest listImage entry from both rlsave and the list. The
	 * photo layer is not on the list, so Delete never removes it.
	 */
	private void pressBack() {
		if (listImage.size() > 0) {

			try {
				if (listImage.get(listImage.size() - 1) instanceof PhotoView) {
					((PhotoView) listImage.get(listImage.size() - 1))
							.setBackgroundDrawable(null);
				}
			} catch (Exception e) {
			}

			rlsave.removeView(listImage.get(listImage.size() - 1));
			listImage.remove(listImage.get(listImage.size() - 1));

		} else {
			Toast.makeText(FrameActivity.this, "finish all!", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Captures rlsave through its drawing cache as a quality-100 JPEG in the save folder and
	 * registers it with MediaStore. It returns the file path, or "" on failure.
	 */
	@SuppressLint("SimpleDateFormat")
	public String saveImage() {

		rlsave.setDrawingCacheEnabled(true);
		rlsave.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		Bitmap bm = rlsave.getDrawingCache();

		// The name is the 8-digit yyyyMMdd date followed by the current epoch milliseconds and
		// ".jpg", so two saves in one day still get different names.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String currentDateandTime = sdf.format(new Date());
		String currentSeconds = String.valueOf(System.currentTimeMillis());
		String filename = currentDateandTime + currentSeconds + ".jpg";

		File root = new File(Utils.targetPath);
		if (!root.exists()) {
			root.mkdirs();
		}

		try {

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// JPEG has no alpha channel, so any transparent area of the canvas is written without
			// transparency.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			File f = new File(root.getAbsolutePath() + File.separator + filename);
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
				fo.flush();
			} finally {
				fo.close();
			}

			// Registering with the gallery is best effort; if it fails, the path of the written
			// file is still returned.
			try {
				addImageGallery(root.getAbsolutePath() + File.separator
						+ filename);
			} catch (Exception e) {
			}

			return root.getAbsolutePath() + File.separator + filename;
		} catch (Exception e) {
			return "";
		} finally {
			// Disabling the cache in finally releases it, so the next capture draws the canvas
			// afresh instead of reusing a stale cache.
			rlsave.setDrawingCacheEnabled(false);
		}

	}

	/**
	 * Inserts a MediaStore row with the file path in the DATA column and the JPEG MIME type, so
	 * gallery apps can list the saved file.
	 */
	private void addImageGallery(String url) {

		ContentValues values = new ContentValues();
		values.put(
				MediaStore.MediaColumns.DATA, url);
		values.put(MediaStore.Images.Media.MIME_TYPE,
				"image/jpeg");
		getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Same capture as saveImage, but written over the temp photo path for sharing and not
	 * registered with the gallery; it returns "" on failure.
	 */
	@SuppressLint("SimpleDateFormat")
	public String saveImageTmp() {

		rlsave.setDrawingCacheEnabled(true);
		rlsave.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		Bitmap bm = rlsave.getDrawingCache();

		try {

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

			File f = new File(Utils.mOriginalPhotoPath);
			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			try {
				fo.write(bytes.toByteArray());
				fo.flush();
			} finally {
				fo.close();
			}

			return Utils.mOriginalPhotoPath;
		} catch (Exception e) {
			return "";
		} finally {
			rlsave.setDrawingCacheEnabled(false);
		}

	}

	/**
	 * Opens the photo-source dialog only while no photo has been loaded.
	 */
	public void callShowDialog() {
		if (bmOriginal == null) {
			showDialogClick();
		}
	};

	/**
	 * Drops listImage entries whose tag equals tag; rlsave is not touched. An entry with a null
	 * tag throws inside the loop and the catch skips it.
	 */
	public void removeList(String tag) {
		for (int i = 0; i < listImage.size(); i++) {
			try {
				if (listImage.get(i).getTag().equals(tag)) {
					listImage.remove(i);
				}
			} catch (Exception e) {
			}
		}
	}

	public void loadListColors() {
		colorList = new ArrayList<String>();
		String[] colorName = getResources().getStringArray(R.array.color_array);
		for (int i = 0; i < colorName.length; i++)
			colorList.add(colorName[i]);
	}

	/**
	 * Adds one swatch to llcolor per colorList entry. Each swatch's tag holds its colour string,
	 * and tapping it re-renders the current text in that colour with the current font.
	 */
	private void setColor() {
		
		// Each swatch is a 50dp square with margins of 5, 0, 10 and 5 pixels.
		final int swatchSize = Utils.convertDpToPixel(50,
				FrameActivity.this);

		for (final String color : colorList) {
			try {
				System.runFinalization();
				Runtime.getRuntime().gc();
				System.gc();
			} catch (Exception e) {
			}
			final ImageView swatch = new ImageView(this);

			swatch.setBackgroundColor(Color.parseColor(color));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					swatchSize, swatchSize);

			lp.setMargins(5, 0, 10, 5);
			llcolor.addView(swatch, lp);
			swatch.setTag(color);
			swatch.setPadding(5, 0, 10, 5);

			swatch.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					try {
						// With no text confirmed, a swatch tap removes the text layer and does not
						// store the colour. Otherwise it keeps the font, swaps the colour and
						// repeats the OK flow, so the one text layer is rebuilt and selected.
						if (textContent.isEmpty()) {
							removeList("text");
							Utils.recycleImagesFromView(rlsave, "text");
						} else {
							kindcolor = swatch.getTag().toString();

							if (kindfont.equals("")) {
								kindfont = "font/Roboto-Light.ttf";
							}

							Typeface tf = Typeface.createFromAsset(getAssets(),
									kindfont);

							Bitmap btmp = Utils.convertStringtoBitmap(textContent,
									Color.parseColor(kindcolor), tf);

							PhotoView imageView = getPhotoView("text");

							removeList("text");

							if (imageView == null) {
								imageView = (PhotoView) ComponentFactory
										.create(0, FrameActivity.this);
								imageView.setListener(FrameActivity.this, rlcontrol,
										rltext, rlMore, rlstickercontrol,
										ivBoder);

								if (btmp.getWidth() > widthIcon * 2) {
									LayoutParams params = new LayoutParams(
											widthIcon * 2, (widthIcon * 2)
													* btmp.getHeight()
													/ btmp.getWidth());
									imageView.setLayoutParams(params);
								} else {
									LayoutParams params = new LayoutParams(btmp
											.getWidth(), btmp.getHeight());
									imageView.setLayoutParams(params);
								}

								imageView.setXY(50, 150);
								imageView.setTag("text");
								rlsave.addView(imageView);

							} else {

								if (btmp.getWidth() > widthIcon * 2) {
									LayoutParams params = new LayoutParams(
											widthIcon * 2, (widthIcon * 2)
													* btmp.getHeight()
													/ btmp.getWidth());
									imageView.setLayoutParams(params);

								} else {
									LayoutParams params = new LayoutParams(btmp
											.getWidth(), btmp.getHeight());
									imageView.setLayoutParams(params);
								}

							}

							imageView.setImage(btmp);

							listImage.add(imageView);

							RemoveBoder();
							AddBoder(imageView);

						}
					} catch (Exception es) {
						// Rendering or parsing failures end up here, and the text layer stays as
						// it was.
						Toast.makeText(getApplicationContext(),
								"Your device don't support this color",
								Toast.LENGTH_SHORT).show();
					}

				}
			});

		}
	}

	/**
	 * Adds a preview word "text" to llfont for each file in the font asset folder, drawn in that
	 * typeface. Tapping one re-renders the current text with that font and the current colour.
	 */
	private void setFont() {
		final AssetManager am = getAssets();
		String[] listFile = null;
		try {
			listFile = am.list("font");
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (listFile != null) {
			for (final String file : listFile) {
				try {
					System.runFinalization();
					Runtime.getRuntime().gc();
					System.gc();
				} catch (Exception e) {
				}
				// The preview is found inside a freshly inflated textitem layout. If it has a
				// parent there, it is detached below, because a view that already has a parent
				// cannot be added to llfont.
				final TextView tView = (TextView) LayoutInflater.from(
						llfont.getContext()).inflate(R.layout.textitem, null)
						.findViewById(R.id.text);
				Typeface tf = Typeface.createFromAsset(getAssets(), "font/"
						+ file);
				tView.setTypeface(tf);
				tView.setTextColor(Color.parseColor("#ffffff"));
				tView.setTextSize(50);
				tView.setText("text");
				ViewGroup parent = (ViewGroup) tView.getParent();
				if (parent != null) {
					parent.removeView(tView);
				}
				tView.setPadding(20, 0, 20, 0);
				// The tag holds the full asset path, which is passed back to
				// Typeface.createFromAsset on click.
				tView.setTag("font/" + file);
				llfont.addView(tView);

				tView.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						try {
							if (textContent.isEmpty()) {
								removeList("text");
								Utils.recycleImagesFromView(rlsave, "text");
							} else {

								if (kindcolor.equals("")) {
									kindcolor = "#ffffff";
								}

								// Keeps the stored colour, defaulting to white, and swaps only the
								// font.
								kindfont = tView.getTag().toString();

								Typeface tf = Typeface.createFromAsset(
										getAssets(), kindfont);

								Bitmap btmp = Utils.convertStringtoBitmap(
										textContent,
										Color.parseColor(kindcolor), tf);

								PhotoView imageView = getPhotoView("text");

								removeList("text");

								if (imageView == null) {
									imageView = (PhotoView) ComponentFactory
											.create(0, FrameActivity.this);
									imageView.setListener(FrameActivity.this,
											rlcontrol, rltext, rlMore,
											rlstickercontrol, ivBoder);

									if (btmp.getWidth() > widthIcon * 2) {
										LayoutParams params = new LayoutParams(
												widthIcon * 2,
												(widthIcon * 2)
														* btmp.getHeight()
														/ btmp.getWidth());
										imageView.setLayoutParams(params);
									} else {
										LayoutParams params = new LayoutParams(
												btmp.getWidth(),
												btmp.getHeight());
										imageView.setLayoutParams(params);
									}

									imageView.setXY(50, 150);
									imageView.setTag("text");
									rlsave.addView(imageView);

								} else {

									if (btmp.getWidth() > widthIcon * 2) {
										LayoutParams params = new LayoutParams(
												widthIcon * 2,
												(widthIcon * 2)
														* btmp.getHeight()
														/ btmp.getWidth());
										imageView.setLayoutParams(params);

									} else {
										LayoutParams params = new LayoutParams(
												btmp.getWidth(),
												btmp.getHeight());
										imageView.setLayoutParams(params);
									}

								}

								imageView.setImage(btmp);

								listImage.add(imageView);
								RemoveBoder();
								AddBoder(imageView);
							}
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(),
									"Your device don't support this font",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}

	/**
	 * Returns the first listImage entry whose tag equals tag, or null. Entries with no tag, or a
	 * match that is not a PhotoView, throw inside the loop and are skipped.
	 */
	public PhotoView getPhotoView(String tag) {
		PhotoView pv = null;
		for (int i = 0; i < listImage.size(); i++) {
			try {
				if (listImage.get(i).getTag().equals(tag)) {
					pv = ((PhotoView) listImage.get(i));
					break;
				}
			} catch (Exception e) {
			}
		}

		return pv;
	}

	/**
	 * Shows the layout's banner ad and loads a request into it; any exception leaves the screen
	 * without a banner.
	 */
	private void bannerAds() {
		try {
			// Look up the AdView as a resource and load a request.
			AdView adView = (AdView) this.findViewById(R.id.adView);

			adView.setVisibility(View.VISIBLE);

			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder().build();

			// Load ads into Banner Ads
			adView.loadAd(adRequest);
		} catch (Exception e) {

		}
	}

	/**
	 * Requests an interstitial and shows it from onAdLoaded, so it appears as soon as loading
	 * ends, whatever the user is doing. A failed load shows nothing.
	 */
	public void initAds() {

		try {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();
			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);

			// Set Ad Listener to use the callbacks below
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					displayInterstitial();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the interstitial only when it reports itself loaded.
	 */
	public void displayInterstitial() {

		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void onModifyPhoto(PhotoView view) {

	}

	/**
	 * Deselects every overlay by removing all children of each PhotoView in rlsave. The border is
	 * the only child this class adds, and a PhotoView with children is what the sticker buttons
	 * treat as selected.
	 */
	public void RemoveBoder() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if (rlsave.getChildAt(i) instanceof PhotoView) {
					((PhotoView) rlsave.getChildAt(i)).removeAllViews();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * ivBoder must have no parent here, or addView throws IllegalStateException, so callers run
	 * RemoveBoder first.
	 */
	public void AddBoder(PhotoView view) {
		view.addView(ivBoder);
	}

	/**
	 * Searches rlsave for the first PhotoView that has children, meaning it holds the border, and
	 * passes -10 to its RotateView. With nothing selected it does nothing. The other rotate, zoom
	 * and move methods below use the same search with a different call or step.
	 */
	public void RotateLeftSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).RotateView(-10f);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes +10 to RotateView.
	 */
	public void RotateRightSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).RotateView(10f);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes +0.1 to ZoomView.
	 */
	public void ZoomInSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).ZoomView(0.1f);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes -0.1 to ZoomView.
	 */
	public void ZoomOutSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).ZoomView(-0.1f);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes -10 to MoveViewHorizontal.
	 */
	public void MoveLeftSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).MoveViewHorizontal(-10);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes +10 to MoveViewHorizontal.
	 */
	public void MoveRightSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).MoveViewHorizontal(10);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes -10 to MoveViewVertical.
	 */
	public void MoveUpSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).MoveViewVertical(-10);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same search; passes +10 to MoveViewVertical.
	 */
	public void MoveDownSticker() {
		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					((PhotoView) rlsave.getChildAt(i)).MoveViewVertical(10);
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Removes the selected overlay, and its border, from rlsave and from listImage. When it is the
	 * photo layer, tagged "nono_1", addPoint puts the plus button back at the slot so a new photo
	 * can be picked.
	 */
	public void DeleteSticker() {

		for (int i = 0; i < rlsave.getChildCount(); i++) {
			try {
				if ((rlsave.getChildAt(i) instanceof PhotoView)
						&& (((PhotoView) rlsave.getChildAt(i)).getChildCount() != 0)) {
					rlstickercontrol.setVisibility(View.GONE);
					PhotoView pv = (PhotoView) rlsave.getChildAt(i);
					pv.removeAllViews();
					rlsave.removeView(pv);
					listImage.remove(pv);

					if (pv.getTag().toString().equals("nono_1")) {
						addPoint(Integer.parseInt(pv.getTag().toString()
								.replace("nono_", "")));
					}
					break;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Finds the photo slot as the first fully transparent pixel of mFrame in row-major order. It
	 * then places the plus button there, or re-centres the existing photo layer on it.
	 */
	private void DetectPoint() {

		int width = mFrame.getWidth();
		int height = mFrame.getHeight();

		Boolean isOne = false;

		// One int per pixel of the canvas-sized frame: at 1080 by 1800 that is 1,944,000 ints,
		// about 7.8 MB.
		int[] pixels = new int[width * height];

		mFrame.getPixels(pixels, 0, width, 0, 0, width, height);

		int x = 0;

		// first fully transparent pixel marks the photo slot
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {

				if (!isOne) {
					if (pixels[x] == Color.TRANSPARENT) {
						isOne = true;

						pointLocation.x = j;
						// The row gets widthCollage/3 added. On a 1080-wide screen that is 442/3 =
						// 147, so a first transparent pixel at row 200, column 300 gives the slot
						// (300, 347).
						pointLocation.y = widthCollage / 3 + i;
					}
				}

				x++;
			}
		}

		// Three cases. With the plus button detached and no photo yet, the button is added at the
		// slot. With a photo, the photo is re-centred using its own layout size. With the button
		// already attached, only its margins move.
		if (ivOne.getParent() == null) {

			if (pvstickerOne == null) {

				android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
						widthPlus, widthPlus);
				params.setMargins(pointLocation.x - widthPlus / 2,
						pointLocation.y - widthPlus / 2, 0, 0);
				ivOne.setLayoutParams(params);
				rlsave.addView(ivOne);
			} else {

				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) pvstickerOne
						.getLayoutParams();
				pvstickerOne.setXY(pointLocation.x - params.width / 2,
						pointLocation.y - params.height / 2);
			}

		} else {

			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					widthPlus, widthPlus);
			params.setMargins(pointLocation.x - widthPlus / 2,
					pointLocation.y - widthPlus / 2, 0, 0);
			ivOne.setLayoutParams(params);
		}

	}

	/**
	 * Re-adds the plus button as a widthPlus square centred on the slot; ivOne must have no parent
	 * when this runs.
	 */
	private void addPoint(int index) {

		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				widthPlus, widthPlus);
		params.setMargins(pointLocation.x - widthPlus / 2,
				pointLocation.y - widthPlus / 2, 0, 0);
		ivOne.setLayoutParams(params);

		rlsave.addView(ivOne);

	}

	/**
	 * Shows the loading dialog in onPreExecute, then saves and reports in onPostExecute. On
	 * success it sets Utils.isSave and opens AlbumActivity.
	 */
	class SaveImage extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			try {
				progressDialog = new Dialog(FrameActivity.this);
				progressDialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				progressDialog.setContentView(R.layout.dialog_loading);
				progressDialog.show();
				progressDialog.setCancelable(false);
			} catch (Exception e) {
			}

		}

		@Override
		protected String doInBackground(Void... data) {

			// No background work is done. The empty result leads to onPostExecute, which runs
			// saveImage on the main thread, where rlsave's drawing cache is read.
			return "";
		}

		@Override
		protected void onPostExecute(String path) {

			String savePath = saveImage();

			try {
				if (progressDialog != null) {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} catch (Exception e) {
			}

			// saveImage returns "" on failure, so any other value means the file was written.
			if (savePath != "") {
				Utils.isSave = true;
				Toast.makeText(getApplicationContext(), "Save successful",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent().setClass(FrameActivity.this,
						AlbumActivity.class);
				startActivity(intent);

			} else {
				Toast.makeText(getApplicationContext(),
						"Couldn't save photo, error", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Replaces the default back action with the same confirmation the home button shows; only Yes
	 * finishes the activity.
	 */
	public void onBackPressed() {

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					// No button clicked
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(
				FrameActivity.this);
		builder.setMessage("Do you want to back to home?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Applies the filter mapped to the tapped effect row. Any failure while building or rendering
	 * it is reported as a toast, and the photo keeps its previous image.
	 */
	public void ApplyEffects(int pos) {
		try {
			switchFilterTo(listEffects.get(pos).getFtype(), this);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Couln't make photo with this effect, please try again with other effect.",
					Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * Maps effect_array positions 0 to 20 to fixed FilterTypes. The array's order must follow this
	 * table, since the name shown and the filter applied both come from the same position. Entries
	 * past 20 get no setFtype call.
	 */
	public void loadListEffects(){
		listEffects = new ArrayList<FilterKind>();
		String[] effectName = getResources().getStringArray(R.array.effect_array);
		for (int i = 0; i < effectName.length; i++) {
			FilterKind fk = new FilterKind();
			fk.setName(effectName[i]);
			if(i==0){
				fk.setFtype(FilterType.NONE);
			}else if(i == 1){
				fk.setFtype(FilterType.I_XPROII);
			}else if(i == 2){
				fk.setFtype(FilterType.I_AMARO);
			}else if(i == 3){
				fk.setFtype(FilterType.I_BRANNAN);
			}else if(i == 4){
				fk.setFtype(FilterType.I_EARLYBIRD);
			}else if(i == 5){
				fk.setFtype(FilterType.I_HEFE);
			}else if(i == 6){
				fk.setFtype(FilterType.I_HUDSON);
			}else if(i == 7){
				fk.setFtype(FilterType.I_INKWELL);
			}else if(i == 8){
				fk.setFtype(FilterType.I_LOMO);
			}else if(i == 9){
				fk.setFtype(FilterType.I_LORDKELVIN);
			}else if(i == 10){
				fk.setFtype(FilterType.I_NASHVILLE);
			}else if(i == 11){
				fk.setFtype(FilterType.I_RISE);
			}else if(i == 12){
				fk.setFtype(FilterType.I_SIERRA);
			}else if(i == 13){
				fk.setFtype(FilterType.I_SUTRO);
			}else if(i == 14){
				fk.setFtype(FilterType.I_TOASTER);
			}else if(i == 15){
				fk.setFtype(FilterType.I_VALENCIA);
			}else if(i == 16){
				fk.setFtype(FilterType.I_WALDEN);
			}else if(i == 17){
				fk.setFtype(FilterType.I_1977);
			}else if(i == 18){
				fk.setFtype(FilterType.VIGNETTE);
			}else if(i == 19){
				fk.setFtype(FilterType.LOOKUP_AMATORKA);
			}else if(i == 20){
				fk.setFtype(FilterType.MONOCHROME);
			}
			listEffects.add(fk);
		}
	}
	
	
	// GPUImage
	private void switchFilterTo(final FilterType type,Context context) {
		GPUImageFilter mFilter;
		switch (type) {
		case NONE:
			mFilter = new NoneFilter();
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_1977:
			mFilter = new IF1977Filter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_AMARO:
			mFilter = new IFAmaroFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_BRANNAN:
			mFilter = new IFBrannanFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_EARLYBIRD:
			mFilter = new IFEarlybirdFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_HEFE:
			mFilter = new IFHefeFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_HUDSON:
			mFilter = new IFHudsonFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_INKWELL:
			mFilter = new IFInkwellFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_LOMO:
			mFilter = new IFLomoFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_LORDKELVIN:
			mFilter = new IFLordKelvinFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_NASHVILLE:
			mFilter = new IFNashvilleFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_RISE:
			mFilter = new IFRiseFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_SIERRA:
			mFilter = new IFSierraFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_SUTRO:
			mFilter = new IFSutroFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_TOASTER:
			mFilter = new IFToasterFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_VALENCIA:
			mFilter = new IFValenciaFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_WALDEN:
			mFilter = new IFWaldenFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case I_XPROII:
			mFilter = new IFXprollFilter(context);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case SEPIA:
			mFilter = new GPUImageSepiaFilter();
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case VIGNETTE:
			// Vignette centred in the image, in black, starting at 0.3 and fully dark by 0.75 of
			// the distance from the centre.
			PointF centerPoint = new PointF();
			centerPoint.x = 0.5f;
			centerPoint.y = 0.5f;
			mFilter = new GPUImageVignetteFilter(centerPoint, new float[] { 0.0f, 0.0f, 0.0f }, 0.3f,
					0.75f);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case LOOKUP_AMATORKA:
			GPUImageLookupFilter amatorka = new GPUImageLookupFilter();
			// The lookup filter reads its colour table from the lookup_amatorka drawable, decoded
			// anew on every selection.
			amatorka.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
			mFilter = amatorka;
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case MONOCHROME:
			// Full-intensity monochrome toward the colour given as RGBA 0.6, 0.45, 0.3, 1.0.
			mFilter = new GPUImageMonochromeFilter(1.0f, new float[] { 0.6f, 0.45f, 0.3f, 1.0f });
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case EDGE:
			mFilter = new GPUImageSobelEdgeDetection();
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case GRAYSCALE:
			mFilter = new GPUImageGrayscaleFilter();
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case SHARPEN:
			mFilter = new GPUImageSharpenFilter();
			   ((GPUImageSharpenFilter)mFilter).setSharpness(4.0f);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case EMBOSS:
			mFilter = new GPUImageEmbossFilter();
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case INVERT:
			mFilter = new GPUImageColorInvertFilter();
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		case SATURATION:
			mFilter = new GPUImageSaturationFilter(0.3f);
			mGPUImage.setFilter(mFilter);
			mGPUImage.requestRender();
			break;
		default:
			break;
		}
		// ApplyEffects is reachable only once bmOriginal is set, and addPhoto sets it together
		// with this photo layer.
		pvstickerOne
				.setImage(mGPUImage.getBitmapWithFilterApplied());
	}
	
	
	
	/**
	 * Copies region rs of src, stretched to w by h, into a new ARGB bitmap, then strokes white
	 * 2-pixel lines along all four edges. Each stroke is centred on its line, so part of each edge
	 * line falls outside the bitmap. For example, rs (90, 90, 990, 1710) into 900 by 1620 is a 1:1
	 * copy on a 1080 by 1800 canvas.
	 */
	public Bitmap CutBitmapWithLine(Bitmap src,Rect rs,int w,int h){
		Bitmap bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawBitmap(src, rs, new Rect(0,0,w,h), null);
		Paint bp = new Paint();
		bp.setColor(Color.parseColor("#ffffff"));
		bp.setStrokeWidth(2);
		c.drawLine(0, 0, w, 0, bp);
		c.drawLine(0, 0, 0, h, bp);
		c.drawLine(w, h, w, 0, bp);
		c.drawLine(w, h, 0, h, bp);
		return bmp;
	}
	
	/**
	 * Same region copy as CutBitmapWithLine without the outline; with rs inset by widthBoder and
	 * w, h the canvas less two insets, it copies at 1:1.
	 */
	public Bitmap CutBitmapNoLine(Bitmap src,Rect rs,int w,int h){
		Bitmap bmp = Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawBitmap(src, rs, new Rect(0,0,w,h), null);
		return bmp;
	}
	
	/**
	 * Draws src through colorfilter into a new bitmap of the same size and leaves src untouched,
	 * which lets every slider change start again from mFrame.
	 */
	public Bitmap HueBitmap(Bitmap src, ColorFilter colorfilter) {
        Paint p = new Paint();
        p.setColorFilter(colorfilter);
        Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawBitmap(src, 0, 0, p);
		return bmp;
    }
	
}
