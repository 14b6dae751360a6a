/*
 * Robolectric tests of the video gallery. They work on empty files created on the emulated
 * external storage, with a media content provider registered and AsyncTask work run inline. They
 * check the three-column grid and the play intent, the action-mode menu for select all, deselect,
 * hide, share and delete, and the notice dialog whose confirmation closes the gallery. choose
 * drives the multi-choice action mode, and finishTaskThenNotice waits for and confirms the notice.
 */
package com.zenmerel.imagevideohider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.widget.GridView;

import host.media.VideoMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

public class GalleryTest extends ScreensMpa {

	File storage = Environment.getExternalStorageDirectory();
	File first = new File(storage, "DCIM/trip.3gp");
	File second = new File(storage, "Movies/party.mp4");
	VideoGalleryActivityMpa gallery;
	GridView grid;

	@Before
	public void videosOnTheDevice() throws Exception {
		Robolectric.setupContentProvider(VideoMediaProvider.class, "media");
		// Runs AsyncTask work on the calling thread, so the file moves and deletions are done by
		// the time a menu action returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Only the two videos in normal folders should be listed; the text file and the video
		// under a dot folder must be left out.
		for (File file : Arrays.asList(first, second, new File(storage, "notes.txt"),
				new File(storage, ".secret/old.mp4"))) {
			file.getParentFile().mkdirs();
			// Empty files are enough, because the tests check only paths and whether files exist.
			new FileOutputStream(file).close();
		}
		// The gallery opens after the files are created, so its scan can find them.
		gallery = open(VideoGalleryActivityMpa.class);
		grid = (GridView) gallery.findViewById(R.id.hidden_video_grid);
	}

	/** Picks the given items of the action menu, long-pressing the first video to show it. */
	ActionMode choose(int... items) {
		// Lets pending main-looper work, such as loading the list, run before the grid is touched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Checking an item starts the action mode only when none is open; later calls keep using
		// the mode that is already open.
		if (ReflectionHelpers.getField(grid, "mChoiceActionMode") == null) {
			grid.setItemChecked(0, true);
		}
		// The open mode is read from the GridView's private field through reflection.
		ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
		for (int item : items) {
			// Each id is triggered through the mode's menu, the way a tap on the action bar item
			// would be.
			mode.getMenu().performIdentifierAction(item, 0);
		}
		return mode;
	}

	void finishTaskThenNotice() {
		// The first idle runs the posted work. The extra 1.5 seconds lets delayed main-thread
		// work, such as showing the notice, run before the dialog is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void listsTheVideosThreeWideAndOpensOne() {
		assertEquals(3, grid.getNumColumns());
		// The paths come in scan order: the DCIM video first, then the Movies video.
		assertEquals(Arrays.asList(first.getPath(), second.getPath()), gallery.videoPathsMPA);
		// Position 1 is the second video, so the play intent must carry party.mp4 as a file URI
		// with a generic video type.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent play = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(second), play.getData());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void selectAllDeselectThenHideMovesTheVideos() throws Exception {
		// Select all must check both videos, and deselect must clear both the grid and the
		// gallery's list of selected paths.
		choose(R.id.select_allV);
		assertEquals(2, grid.getCheckedItemCount());
		choose(R.id.deselectV);
		assertEquals(0, grid.getCheckedItemCount());
		assertTrue(gallery.selectedPathsMPA.isEmpty());

		// Select all and hide in a single action mode. The videos must then exist in the hidden
		// folder under the names asserted below and no longer exist where they were.
		choose(R.id.select_allV, R.id.hide);
		File hidden = new File(storage, ".MPA_Secure_folder/videos");
		assertTrue(new File(hidden, "tripdevanki3gp").exists());
		assertTrue(new File(hidden, "partydevankimp4").exists());
		assertFalse(first.exists() || second.exists());
		finishTaskThenNotice();
		// Opening the screen the gallery started must show an empty grid, since both videos were
		// moved away.
		assertEquals(0, ((GridView) follow(gallery)
				.findViewById(R.id.hidden_video_grid)).getCount());
	}

	@Test
	public void shareSendsEveryChosenVideoInOneChooser() {
		// Select all and share in one mode; both file URIs must go in one ACTION_SEND_MULTIPLE
		// wrapped in a chooser.
		choose(R.id.select_allV, R.id.shareV);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(Arrays.asList(Uri.fromFile(first), Uri.fromFile(second)),
				send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteRemovesOnlyTheVideosChosenInThisActionMode() {
		// Opens a mode that checks the first video and then ends it. The delete below must then
		// act only on the second video, which is checked afterwards.
		choose().finish();
		grid.setItemChecked(1, true);
		choose(R.id.deleteV);
		assertTrue(first.exists());
		assertFalse(second.exists());
		finishTaskThenNotice();
	}
}
