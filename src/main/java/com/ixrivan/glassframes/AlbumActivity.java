/*
 * Reads the picture folder once in onCreate, sorts it, and gives the list to an inline adapter
 * whose cells each decode their own thumbnail through BitmapLoader. The list does not change after
 * onCreate, so a picture saved later appears only when the activity is created again. When nothing
 * matches, the grid shows the view with id empty instead.
 */
package com.ixrivan.glassframes;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;


import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.ixrivan.glassframes.bitmap.BitmapLoader;

/** The saved pictures in Utils.targetPath as a grid of thumbnails, newest first. */
public class AlbumActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);

		final List<File> photos = new ArrayList<File>();
		// The match ignores case, so "A.JPG" is listed while ".jpeg" files are not; the file
		// contents are never checked.
		File[] files = new File(Utils.targetPath).listFiles(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				return name.toLowerCase().endsWith(".jpg");
			}
		});
		// listFiles gives null when the folder is missing or unreadable; the list then stays empty
		// and the empty view shows.
		if (files != null) {
			photos.addAll(Arrays.asList(files));
		}
		Collections.sort(photos, new Comparator<File>() {
			public int compare(File a, File b) {
				// Comparing b to a sorts newest first; Long.compare avoids the overflow a
				// subtraction cast to int could hit.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		// 100 dp in pixels, e.g. 200 at density 2; it is both the cell size and the decode bound.
		final int size = Utils.convertDpToPixel(100, this);
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setEmptyView(findViewById(R.id.empty));
		grid.setAdapter(new BaseAdapter() {
			public int getCount() {
				return photos.size();
			}

			public Object getItem(int position) {
				return photos.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A fresh view is built and the file decoded again on every call; convertView is
				// not reused.
				ImageView iv = new ImageView(AlbumActivity.this);
				iv.setLayoutParams(new AbsListView.LayoutParams(size, size));
				// The loader keeps proportions within size x size, so CENTER_CROP fills the square
				// by cutting the longer side.
				iv.setScaleType(ScaleType.CENTER_CROP);
				iv.setImageBitmap(BitmapLoader.load(AlbumActivity.this, new int[] { size, size },
						photos.get(position).getPath()));
				return iv;
			}
		});
	}
}
