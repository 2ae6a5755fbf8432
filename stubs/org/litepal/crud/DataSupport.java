/*
 * A small working replacement for LitePal's model base class, which no registry reached here
 * serves: only findAll, reading the app's real SQLite database named in assets/litepal.xml.
 */
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    /**
     * Every row of the class's table, one new instance per row filled field by field. The table,
     * named after the class, is made from the class's fields where it is missing.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        Context context = LitePalApplication.getContext();
        List<Field> fields = new ArrayList<Field>();
        StringBuilder create = new StringBuilder("create table if not exists ")
                .append(modelClass.getSimpleName()).append(" (id integer primary key autoincrement");
        for (Field field : modelClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
                // In this stub only String fields become text columns; every other non-static
                // field becomes an integer column and is read back with getInt. LitePal, by
                // contrast, stores and reads long, float, double and boolean fields by their own
                // types.
                create.append(", ").append(field.getName())
                        .append(field.getType() == String.class ? " text" : " integer");
            }
        }
        SQLiteDatabase db = context.openOrCreateDatabase(dbName(context) + ".db", Context.MODE_PRIVATE, null);
        try {
            db.execSQL(create.append(')').toString());
            Cursor cursor = db.rawQuery("select * from " + modelClass.getSimpleName(), null);
            List<T> rows = new ArrayList<T>();
            try {
                while (cursor.moveToNext()) {
                    T row = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : fields) {
                        int column = cursor.getColumnIndex(field.getName());
                        if (column >= 0 && !cursor.isNull(column)) {
                            field.set(row, value(cursor, column, field.getType()));
                        }
                    }
                    rows.add(row);
                }
            } finally {
                cursor.close();
            }
            return rows;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
    }

    private static Object value(Cursor cursor, int column, Class<?> type) {
        return type == String.class ? cursor.getString(column) : cursor.getInt(column);
    }

    /** The value of <dbname value="..."/> in assets/litepal.xml. */
    private static String dbName(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    return parser.getAttributeValue(null, "value");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        throw new IllegalStateException("assets/litepal.xml names no dbname");
    }
}
