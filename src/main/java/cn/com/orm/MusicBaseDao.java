/*
 * Maps plain bean classes to SQLite tables by reflection, with columns named after instance
 * fields. onCreate builds the RingDo table from RingDo's fields. insert writes any bean into the
 * table named after its simple class name, and findForList reads rows back into new instances. _id
 * is the autoincrement key and insert never writes it. Calling init() once opens the writable
 * database, which runs onCreate the first time, and then closes it.
 */
package cn.com.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.bell_more.bean.RingDo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：一个类一张表(表名为类名)，每个字段(String、long、int)一列，_id 为自增主键
 */
public class MusicBaseDao extends SQLiteOpenHelper {

	private static final String DB_NAME = "bell_more.db";

	protected MusicBaseDao db = this;

	public MusicBaseDao(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * 建立数据库与 RingDo 表
	 */
	public void init() {
		getWritableDatabase();
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// String fields become TEXT and every other instance field becomes INTEGER. For RingDo the
		// statement starts "_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT, ...",
		// and the column order follows getDeclaredFields.
		StringBuilder sql = new StringBuilder("CREATE TABLE " + RingDo.class.getSimpleName()
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(RingDo.class)) {
			if (!field.getName().equals("_id")) {
				sql.append(", ").append(field.getName())
						.append(field.getType() == String.class ? " TEXT" : " INTEGER");
			}
		}
		database.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/**
	 * 插入一行，_id 由数据库生成
	 */
	public long insert(Object bean) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : fields(bean.getClass())) {
				if (!field.getName().equals("_id")) {
					Object value = field.get(bean);
					// Values are stored through toString, so a long ctime of 1234 is put as the
					// text "1234", and SQLite's INTEGER affinity turns it back into a number; a
					// null field is stored as NULL.
					values.put(field.getName(), value == null ? null : value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return getWritableDatabase().insert(bean.getClass().getSimpleName(), null, values);
	}

	/**
	 * 按条件查询，where 为空时查询全部
	 */
	public <T> List<T> findForList(Class<T> cls, String where, String[] args) {
		List<T> list = new ArrayList<T>();
		// where and args must not be null; an empty string or an empty array means no filter. Rows
		// come back ordered by _id, which is insertion order.
		Cursor cursor = getReadableDatabase().query(cls.getSimpleName(), null,
				where.length() == 0 ? null : where, args.length == 0 ? null : args, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				// Needs a public no-argument constructor; any reflective failure is rethrown as a
				// RuntimeException.
				T bean = cls.newInstance();
				for (Field field : fields(cls)) {
					int i = cursor.getColumnIndex(field.getName());
					Class<?> type = field.getType();
					// Only String, long and int fields are filled; a field of any other type keeps
					// its default value.
					if (type == String.class) {
						field.set(bean, cursor.getString(i));
					} else if (type == long.class) {
						field.setLong(bean, cursor.getLong(i));
					} else if (type == int.class) {
						field.setInt(bean, cursor.getInt(i));
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			// Closed in finally so the cursor is released even when a reflective step throws.
			cursor.close();
		}
		return list;
	}

	/**
	 * 按条件删除，返回删除的行数
	 */
	public int delete(Class<?> cls, String where, String[] args) {
		return getWritableDatabase().delete(cls.getSimpleName(), where, args);
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Field field : cls.getDeclaredFields()) {
			// Static fields such as serialVersionUID are skipped, so they never become columns;
			// setAccessible lets the private bean fields be read and written.
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}
}
