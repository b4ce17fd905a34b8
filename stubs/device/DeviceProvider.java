// Stand-in for the phone's media store and contacts: an in-memory ContentProvider. The host registers
// one instance per authority ("media", "com.android.contacts"); each seeds only its own tables.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class DeviceProvider extends ContentProvider {
	private static final String[] AUDIO_COLUMNS = { "_id", "_data", "title", "duration", "mime_type",
			"is_ringtone", "is_notification", "is_alarm", "is_music" };
	private static final String[] CONTACT_COLUMNS = { "_id", "display_name", "custom_ringtone" };

	// A collection: its columns (in cursor order) and its rows by _id.
	private static class Table {
		LinkedHashSet<String> columns = new LinkedHashSet<String>();
		LinkedHashMap<Long, Map<String, Object>> rows = new LinkedHashMap<Long, Map<String, Object>>();
	}

	// Tables by collection path, e.g. "internal/audio/media" or "contacts".
	private final Map<String, Table> tables = new HashMap<String, Table>();
	private String authority = "";
	private long nextId = 1;

	@Override
	public void attachInfo(Context context, ProviderInfo info) {
		if (info != null && info.authority != null)
			authority = info.authority.split(";")[0];
		super.attachInfo(context, info); // calls onCreate
	}

	@Override
	public boolean onCreate() {
		if (authority.equals("com.android.contacts")) {
			addContact("张伟");
			addContact("王芳");
			addContact("李娜");
		} else {
			addAudio("/system/media/audio/ringtones/Andromeda.ogg", 12000, "is_ringtone");
			addAudio("/system/media/audio/ringtones/Beat_Plucker.ogg", 8000, "is_ringtone");
			addAudio("/system/media/audio/ringtones/Cairo.ogg", 18000, "is_ringtone");
			addAudio("/system/media/audio/notifications/Argon.ogg", 2000, "is_notification");
			addAudio("/system/media/audio/alarms/Alarm_Beep_01.ogg", 6000, "is_alarm");
		}
		return true;
	}

	private void addAudio(String path, int duration, String kind) {
		ContentValues v = new ContentValues();
		v.put("_data", path);
		v.put("title", path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
		v.put("duration", duration);
		v.put("mime_type", "audio/ogg");
		v.put("is_ringtone", 0);
		v.put("is_notification", 0);
		v.put("is_alarm", 0);
		v.put("is_music", 0);
		v.put(kind, 1);
		store(table("internal/audio/media"), v);
	}

	private void addContact(String name) {
		ContentValues v = new ContentValues();
		v.put("display_name", name);
		v.putNull("custom_ringtone");
		store(table("contacts"), v);
	}

	private Table table(String path) {
		Table t = tables.get(path);
		if (t == null) {
			t = new Table();
			Collections.addAll(t.columns, path.equals("contacts") ? CONTACT_COLUMNS
					: path.endsWith("audio/media") ? AUDIO_COLUMNS : new String[] { "_id" });
			tables.put(path, t);
		}
		return t;
	}

	// The collection path of a URI; an item URI ends in a numeric id.
	private static String collection(Uri uri) {
		List<String> seg = uri.getPathSegments();
		int n = itemId(uri) >= 0 ? seg.size() - 1 : seg.size();
		return android.text.TextUtils.join("/", seg.subList(0, n));
	}

	private static long itemId(Uri uri) {
		List<String> seg = uri.getPathSegments();
		String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
		return seg.size() > 1 && last.matches("\\d+") ? Long.parseLong(last) : -1;
	}

	private long store(Table t, ContentValues values) {
		long id = nextId++;
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("_id", id);
		t.rows.put(id, row);
		put(t, row, values);
		return id;
	}

	// Booleans are kept as 1/0, as SQLite does; _id never changes.
	private static void put(Table t, Map<String, Object> row, ContentValues values) {
		for (String key : values.keySet()) {
			if (key.equals("_id"))
				continue;
			Object value = values.get(key);
			if (value instanceof Boolean)
				value = ((Boolean) value) ? 1 : 0;
			row.put(key, value);
			t.columns.add(key);
		}
	}

	// Rows of the URI's collection (or its one item) that pass "col=? AND col2=?"-style selections.
	private List<Map<String, Object>> select(Uri uri, String selection, String[] args) {
		Table t = table(collection(uri));
		long id = itemId(uri);
		String[] terms = selection == null || selection.trim().length() == 0 ? new String[0]
				: selection.trim().split("(?i)\\s+AND\\s+");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : t.rows.values()) {
			if (id >= 0 && !row.get("_id").equals(id))
				continue;
			boolean match = true;
			int arg = 0;
			for (String term : terms) {
				int eq = term.indexOf('=');
				String col = eq < 0 ? "" : term.substring(0, eq).trim();
				if (!col.matches("\\w+"))
					throw new IllegalArgumentException("DeviceProvider: unsupported selection " + selection);
				String value = term.substring(eq + 1).trim();
				if (value.equals("?") && (args == null || arg >= args.length))
					throw new IllegalArgumentException("DeviceProvider: too few selectionArgs for " + selection);
				value = value.equals("?") ? args[arg++] : value.replaceAll("^'|'$", "");
				if (!String.valueOf(row.get(col)).equals(String.valueOf(value)))
					match = false;
			}
			if (match)
				out.add(row);
		}
		return out;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Table t = table(collection(uri));
		String[] cols = projection != null ? projection : t.columns.toArray(new String[0]);
		List<Map<String, Object>> rows = select(uri, selection, selectionArgs);
		MatrixCursor cursor = new MatrixCursor(cols);
		for (Map<String, Object> row : rows) {
			Object[] values = new Object[cols.length];
			for (int i = 0; i < cols.length; i++)
				values[i] = row.get(cols[i]);
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		if (itemId(uri) >= 0)
			return null;
		long id = store(table(collection(uri)), values == null ? new ContentValues() : values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		Table t = table(collection(uri));
		List<Map<String, Object>> rows = select(uri, selection, selectionArgs);
		for (Map<String, Object> row : rows)
			put(t, row, values);
		return rows.size();
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		Table t = table(collection(uri));
		List<Map<String, Object>> rows = select(uri, selection, selectionArgs);
		for (Map<String, Object> row : rows)
			t.rows.remove(row.get("_id"));
		return rows.size();
	}

	@Override
	public synchronized String getType(Uri uri) {
		long id = itemId(uri);
		Table t = tables.get(collection(uri));
		Map<String, Object> row = id < 0 || t == null ? null : t.rows.get(id);
		Object type = row == null ? null : row.get("mime_type");
		return type == null ? null : type.toString();
	}
}
