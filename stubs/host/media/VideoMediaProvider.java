package host.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the device's media store (the host's, absent under Robolectric):
 * answers MediaStore.Video queries with the _id and _data of the video files
 * found under external storage, hidden folders left out, in _id order.
 * Registered for the authority "media" by the start and the tests.
 */
public class VideoMediaProvider extends ContentProvider {

	static final String VIDEO = ".*\\.(mp4|3gp|mkv|webm|avi|mov)$";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Selection, its arguments and sortOrder are ignored here, unlike the real media store,
		// which filters and sorts by them.
		MatrixCursor cursor = new MatrixCursor(projection);
		addVideos(cursor, Environment.getExternalStorageDirectory(), projection);
		return cursor;
	}

	private void addVideos(MatrixCursor cursor, File dir, String[] projection) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (File file : files) {
			if (file.getName().startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				addVideos(cursor, file, projection);
			} else if (file.getName().toLowerCase().matches(VIDEO)) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++) {
					row[i] = projection[i].equals("_id") ? cursor.getCount() + 1
							: file.getAbsolutePath();
				}
				cursor.addRow(row);
			}
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("read-only media store");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only media store");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException("read-only media store");
	}
}
