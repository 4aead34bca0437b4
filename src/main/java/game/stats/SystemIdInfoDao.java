/*
 * Reads and deletes SystemIdInfo rows by work_spec_id through an x_2, pairing a query built per
 * call with a delete statement taken from an adapter.
 */
package game.stats;

import android.database.Cursor;

import b1.b0_2;
import b1.x_2;

import app.threading.z_2;

import n.a_2;

public final class SystemIdInfoDao {
    public final x_2 database;
    public final w1.b_2 insertAdapter;
    public final a_2 deleteAdapter;

    /**
     * An n of 1 selects one pair of adapter codes and every other n selects another; both keep the
     * same x_2.
     */
    public SystemIdInfoDao(x_2 database, int n) {
        switch (n) {
            case 1: {
                this.database = database;
                this.insertAdapter = new w1.b_2(this, database, 2);
                this.deleteAdapter = new a_2(this, database, 0);
                break;
            }

            default: {
                this.database = database;
                this.insertAdapter = new w1.b_2(this, database, 9);
                this.deleteAdapter = new a_2(this, database, 3);
                break;
            }
        }
    }

    public final w1.e_2 findByWorkSpecId(String id) {
        w1.e_2 systemIdInfo;
        b0_2 request = b0_2.c(1, "SELECT `SystemIdInfo`.`work_spec_id` AS `work_spec_id`, `SystemIdInfo`.`system_id` AS `system_id` FROM SystemIdInfo WHERE work_spec_id=?");
        // A null id goes through z and a non-null one through r, both at index 1.
        if (id == null) {
            request.z(1);
        } else {
            request.r(1, id);
        }
        this.database.d();
        Cursor cursor = v3.a_2.D(this.database, request);
        try {
            // Columns are looked up by name, so their order in the result does not matter; only
            // the first row is read, and no row gives null.
            int columnIndex = z_2.o(cursor, "work_spec_id");
            int columnIndex2 = z_2.o(cursor, "system_id");
            if (cursor.moveToFirst()) {
                systemIdInfo = new w1.e_2(cursor.getString(columnIndex), cursor.getInt(columnIndex2));
            } else {
                systemIdInfo = null;
            }
            return systemIdInfo;
        } finally {
            cursor.close();
            request.d();
        }
    }

    public final void deleteByWorkSpecId(String id) {
        this.database.d();
        // The statement comes from deleteAdapter and is handed back through p in finally, after m,
        // even when v throws; p on the x_2 runs only if v succeeds.
        f1.i_2 request = this.deleteAdapter.c();
        if (id == null) {
            request.z(1);
        } else {
            request.r(1, id);
        }
        this.database.e();
        try {
            request.v();
            this.database.p();
        } finally {
            this.database.m();
            this.deleteAdapter.p(request);
        }
    }
}
