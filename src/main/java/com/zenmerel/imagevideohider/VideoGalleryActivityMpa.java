/*
 * Lists every video the MediaStore reports on external storage as a grid of thumbnails and lets
 * the user pick several through a contextual action mode. The user can then hide, share or delete
 * the picked files. onCreate fills videoPathsMPA once through getFromSdcard, and the adapter, the
 * thumbnail tasks and the click handler all index that list by grid position. Checking or
 * unchecking tiles mirrors the picked paths into selectedPathsMPA, which the hide, share and
 * delete routines read. Hiding and deleting run in a background task behind a spinner, after which
 * a notice dialog restarts the activity so the list is queried afresh.
 */
package com.zenmerel.imagevideohider;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ActionMode;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VideoGalleryActivityMpa extends ActionBarActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * File paths from the MediaStore query in ascending _id order; a grid position is an index
	 * into this list.
	 */
	ArrayList<String> videoPathsMPA = new ArrayList<String>();
	GridView videogridMPA;
	AdView adView1;
	private ImageAdapter imageAdapterMPA;
	File[] listFileMPA;
	/**
	 * Scratch holder for the last path segment of the path currently being hidden.
	 */
	String selectedNameMPA;
	/**
	 * Paths of the checked tiles, added and removed one per check change; this list is the input
	 * to hide, share and delete.
	 */
	ArrayList<String> selectedPathsMPA = new ArrayList<String>();
	/**
	 * Screen width in pixels, used to size each tile to a third of the screen.
	 */
	int width;
	MyPrefs myPrefs;
	AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hidden_video_gallery);
		myPrefs = new MyPrefs(getApplicationContext());

		adView1 = (AdView) findViewById(R.id.adView_hidden2);
		AdListener listener = new AdListener() {
			// The ad view is shown only once an ad has actually loaded.
			@Override
			public void onAdLoaded() {
				adView1.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}

		};
		adView1.setAdListener(listener);
		adView1.loadAd(new AdRequest.Builder().build());

		videogridMPA = (GridView) findViewById(R.id.hidden_video_grid);
		// The path list must be filled before the adapter is attached, since getCount reads its
		// size.
		getFromSdcard();

		imageAdapterMPA = new ImageAdapter();
		videogridMPA.setAdapter(imageAdapterMPA);
		// Modal multiple choice turns a long press into the action mode driven by
		// MultiChoiceModeListener, while a plain tap still reaches onItemClick.
		videogridMPA.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
		videogridMPA
				.setMultiChoiceModeListener(new MultiChoiceModeListener());
		videogridMPA.setOnItemClickListener(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;

	}

	/**
	 * Moves one video into the videos subfolder of the hidden folder on external storage, renamed
	 * so it loses its extension, then asks the media store to update.
	 */
	protected void hideVideo(String videoPath, String fileName) {
		File hiddenDir = new File(Environment.getExternalStorageDirectory(),
				"/.MPA_Secure_folder");
		File newFolder = new File(hiddenDir.getAbsolutePath(), "/videos");
		// mkdirs creates the hidden parent folder and the videos folder together when they are
		// missing.
		if (!newFolder.isDirectory()) {
			newFolder.mkdirs();
		}

		// Every dot becomes the fixed word, so "clip.mp4" turns into "clip", the word, then "mp4".
		// The result has no extension, and media scanners no longer read the file as a video.
		String hiddenName = fileName.replace(".", "devanki");
		System.out.println("path image " + hiddenName);

		File from = new File(videoPath);
		File to = new File(newFolder.getAbsolutePath() + "/" + hiddenName);

		// A failed copy is only logged; the source is kept because copy deletes it only after a
		// full transfer.
		try {
			copy(from, to);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// for KitKat and above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Both paths are scanned so the store drops the old entry and learns about the new
			// file. Older releases instead get a storage-wide mount broadcast.
			scanFile(from.getAbsolutePath());
			scanFile(to.getAbsolutePath());
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://" + Environment.getExternalStorageDirectory())));

		}

	}

	/**
	 * Copies src to dst through file channels and then deletes src, so a call that returns
	 * normally acts as a move.
	 */
	public void copy(File src, File dst) throws IOException {
		try (FileInputStream inStream = new FileInputStream(src);
				FileOutputStream outStream = new FileOutputStream(dst)) {
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			long size = inChannel.size();
			// transferTo may move fewer bytes than requested, so the loop continues from the
			// running offset until all size bytes are written.
			for (long done = 0; done < size;) {
				done += inChannel.transferTo(done, size - done, outChannel);
			}
		}
		// This line is reached only after both streams have closed without an exception.
		src.delete();
	}

	private void scanFile(String path) {
		MediaScannerConnection.scanFile(this, new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					public void onScanCompleted(String path, Uri uri) {
						Log.i("TAG", "Finished scanning " + path);

					}
				});
	}

	/**
	 * Queries the external video table for file path and id, sorted by _id, and appends each path
	 * to videoPathsMPA. Any exception is logged, and whatever was collected before it is kept.
	 */
	public void getFromSdcard() {
		try {
			String[] projection = { MediaStore.Video.Media.DATA,
					MediaStore.Video.Media._ID };
			Cursor imagecursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, "_id");
			if (imagecursor != null && imagecursor.getCount() > 0) {
				while (imagecursor.moveToNext()) {
					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Video.Media.DATA);
					videoPathsMPA.add(imagecursor.getString(dataColumnIndex));

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a fresh tile for every call, ignoring convertView. Each tile starts its own thumbnail
	 * task.
	 */
	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videoPathsMPA.size();

		}

		@Override
		public Object getItem(int position) {
			return videoPathsMPA.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ImageView iconView = new ImageView(VideoGalleryActivityMpa.this);
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each tile is a square a third of the screen wide; for example, a width of 1080 gives
			// 360 by 360 pixels.
			iconView.setLayoutParams(new ViewGroup.LayoutParams(width / 3,
					width / 3));

			iconView.setBackgroundResource(R.drawable.video_icon);

			ImageView iv1 = new ImageView(VideoGalleryActivityMpa.this);
			iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv1.setLayoutParams(new ViewGroup.LayoutParams(width / 3,
					width / 3));

			iv1.setBackgroundResource(R.drawable.video_thumb);

			CheckableLayout l = new CheckableLayout(
					VideoGalleryActivityMpa.this);
			l.setPadding(10, 10, 10, 10);
			l.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			l.addView(iconView);
			// The second image is added last, so it draws on top of the thumbnail in the frame.
			l.addView(iv1);

			LoadVideoThumbnails loadVideoThumbnails = new LoadVideoThumbnails(
					position, iconView);
			loadVideoThumbnails.execute();

			return l;
		}

	}

	/**
	 * A grid tile that remembers its checked state and shows a highlight background while checked.
	 * The grid's choice mode calls setChecked on it.
	 */
	public class CheckableLayout extends FrameLayout implements Checkable {
		private boolean mChecked;

		@SuppressWarnings("deprecation")
		public CheckableLayout(Context context) {
			super(context);

		}

		@SuppressWarnings("deprecation")
		public void setChecked(boolean checked) {
			mChecked = checked;
			setBackgroundDrawable(checked ? getResources().getDrawable(
					R.drawable.sky_blue1) : null);
		}

		public boolean isChecked() {
			return mChecked;
		}

		public void toggle() {
			setChecked(!mChecked);
		}

	}

	/**
	 * Drives the contextual action bar and keeps selectedPathsMPA in step with the grid's checked
	 * items.
	 */
	public class MultiChoiceModeListener implements
			GridView.MultiChoiceModeListener {

		@SuppressWarnings("deprecation")
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {

			mode.setTitle("Select Items");
			mode.setSubtitle("One item selected");
			mode.getMenuInflater().inflate(R.menu.main1, menu);
			return true;
		}

		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return true;
		}

		@SuppressWarnings("deprecation")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

			switch (item.getItemId()) {
			case R.id.select_allV:

				// The path list is cleared before every item is checked.
				selectedPathsMPA.clear();
				for (int i = 0; i < videogridMPA.getCount(); i++) {
					videogridMPA.setItemChecked(i, true);

				}

				break;
			case R.id.deselectV:
				for (int i = 0; i < videogridMPA.getCount(); i++) {
					videogridMPA.setItemChecked(i, false);

				}

				break;

			// Hide and delete touch files, so they run in a background task. Share only starts a
			// chooser and runs directly.
			case R.id.hide:

				CustomProgressBar pb = new CustomProgressBar(ACTION_HIDE);
				pb.execute();
				break;
			case R.id.shareV:
				shareMultipleVideos();
				break;
			case R.id.deleteV:
				CustomProgressBar pbD = new CustomProgressBar(ACTION_DELETE);
				pbD.execute();
				break;

			default:
				break;
			}

			return true;

		}

		public void onDestroyActionMode(ActionMode mode) {
			// Leaving the action mode empties the selection so stale paths cannot reach a later
			// action.
			selectedPathsMPA.clear();
		}

		@SuppressWarnings("deprecation")
		public void onItemCheckedStateChanged(ActionMode mode, int position,
				long id, boolean checked) {
			// The count comes from the grid itself: one gives the singular subtitle, and any other
			// number, including zero, gives the plural.
			int selectCount = videogridMPA.getCheckedItemCount();

			if (checked) {
				selectedPathsMPA.add(videoPathsMPA.get(position));
			} else {
				// remove by value drops the first matching path.
				selectedPathsMPA.remove(videoPathsMPA.get(position));
			}
			System.out.println("i m selected");
			switch (selectCount) {
			case 1:
				mode.setSubtitle("One item selected");
				break;
			default:
				mode.setSubtitle("" + selectCount + " items selected");
				break;
			}

		}

	}

	/**
	 * Decodes a small video frame off the UI thread and puts it into the tile's thumbnail view.
	 */
	private class LoadVideoThumbnails extends AsyncTask<Void, Void, Bitmap> {

		ImageView iv;
		int position;

		public LoadVideoThumbnails(int position, ImageView iv) {
			this.position = position;
			this.iv = iv;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitMap = null;

			try {
				bitMap = ThumbnailUtils.createVideoThumbnail(
						videoPathsMPA.get(position), MediaStore.Video.Thumbnails.MICRO_KIND);

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// If no frame could be extracted, bitMap is null and this call throws. The
				// exception is caught, null is returned, and the view is left with no image.
				bitMap.compress(Bitmap.CompressFormat.JPEG, 20, out);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitMap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			iv.setImageBitmap(result);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		// Opens the tapped video in any player that handles video types, through a file URI built
		// from the stored path.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File newFile = new File(videoPathsMPA.get(position));
		intent.setDataAndType(Uri.fromFile(newFile), "video/*");
		startActivity(intent);

	}

	/**
	 * Hides each selected path in turn, passing the text after the last slash as the file name.
	 */
	protected void hideSelectedVideos() {
		for (int i = 0; i < selectedPathsMPA.size(); i++) {
			selectedNameMPA = selectedPathsMPA.get(i).substring(
					selectedPathsMPA.get(i).lastIndexOf("/") + 1);
			hideVideo(selectedPathsMPA.get(i), selectedNameMPA);
		}
	}

	/**
	 * Action codes that tell CustomProgressBar which bulk operation to run.
	 */
	final int ACTION_HIDE = 1;
	final int ACTION_DELETE = 2;

	/**
	 * Shows a non-cancellable spinner, runs the chosen bulk action on a worker thread, then
	 * dismisses the spinner. The notice dialog follows 1.5 seconds later.
	 */
	private class CustomProgressBar extends AsyncTask<Void, Integer, Void> {
		ProgressDialog progressBar;
		int action;

		public CustomProgressBar(int action) {
			this.action = action;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar = new ProgressDialog(VideoGalleryActivityMpa.this,
					ProgressDialog.THEME_HOLO_LIGHT);

			progressBar.setTitle("Processing");
			progressBar.setMessage(Html.fromHtml("Please Wait..."));
			progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressBar.setIndeterminate(false);
			progressBar.show();
			progressBar.setCanceledOnTouchOutside(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (action == ACTION_HIDE) {
				hideSelectedVideos();
			} else if (action == ACTION_DELETE) {
				deleteMultipleVideos();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					alertNotice();
				}
			}, 1500);

		}
	}

	/**
	 * The dialog cannot be cancelled, so its single button is the only way out. That button
	 * finishes this activity and starts a new one, which reruns the MediaStore query.
	 */
	void alertNotice() {
		ContextThemeWrapper cw = new ContextThemeWrapper(
				VideoGalleryActivityMpa.this, android.R.style.Theme_Holo_Light_Dialog);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cw);

		alertDialogBuilder.setTitle("Notice");
		alertDialogBuilder
				.setMessage(
						"If video thumbnails are still visible after deletion or hiding videos, please rescan media. It's better to wait some time after any action performed.")
				.setIcon(R.drawable.ic_launcher)
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								finish();
								Intent iRefresh = new Intent(getApplicationContext(),
										VideoGalleryActivityMpa.class);
								startActivity(iRefresh);

							}
						});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Sends every selected path as a file URI in one multiple-send intent through a chooser.
	 */
	protected void shareMultipleVideos() {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Here are some files.");
		intent.setType("video/*");

		ArrayList<Uri> files = new ArrayList<Uri>();

		for (int i = 0; i < selectedPathsMPA.size(); i++) {
			File file = new File(selectedPathsMPA.get(i));
			Uri uri = Uri.fromFile(file);
			files.add(uri);
		}
		intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
		startActivity(Intent.createChooser(intent, "Share Videos"));
	}

	/**
	 * Deletes each selected file and then refreshes the media store entry for it, the same way
	 * hideVideo does.
	 */
	protected void deleteMultipleVideos() {
		for (int i = 0; i < selectedPathsMPA.size(); i++) {
			File file = new File(selectedPathsMPA.get(i));
			file.delete();
			// for KitKat and above
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				scanFile(file.getAbsolutePath());
			} else {
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://" + Environment.getExternalStorageDirectory())));

			}
		}
	}
}
