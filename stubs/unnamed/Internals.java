// Stand-in for datatransport's SQLiteEventStore queries (renamed); Internals(13) reads every transport context.
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.IInterface;

import java.util.ArrayList;

public final class Internals {
    final int id;

    public Internals(int id) {
        this.id = id;
    }

    /** TaskRouter.invoke's result: the service interface a remote call was given. */
    public static Object wrap(IInterface service) {
        return service;
    }

    public Object apply(SQLiteDatabase db) {
        if (id != 13) {
            throw new IllegalStateException("Unknown query " + id);
        }
        ArrayList<TransportContext> events = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", null)) {
            while (c.moveToNext()) {
                events.add(new TransportContext(c.getString(0), c.getInt(1), c.getString(2)));
            }
        }
        return events;
    }
}
