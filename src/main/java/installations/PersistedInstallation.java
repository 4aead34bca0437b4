/*
 * Bundles several unrelated jobs into one two-field holder, where the constructor used decides
 * what `primary` and `secondary` hold. For file locking, `tryLockFid` opens and locks a file in
 * the app's files directory and wraps the channel and lock, which `releaseLock` later frees. For
 * persistence, `getInstallationFile` resolves the JSON path once, `readInstallation` turns the
 * file into an entry with defaults for anything missing, and `writeInstallation` writes a temp
 * file and renames it into place. The queue methods `offer`, `poll` and `isEmpty` form a linked
 * queue: `primary` is the tail that producers swap, and `secondary` is the head that the consumer
 * advances.
 */
package installations;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.h4_2;

import analytics.Analytics;
import app.cards.CardLayoutHost;
import app.cards2.Card;
import app.cards2.Rank;
import app.cards2.SerialTagJ;
import app.cards2.Strain;
import app.cards2.Suit;
import app.cards2.Trick;

import com.google.android.gms.internal.ads.nf0;
import com.google.gson.internal.l_2;
import com.google.gson.internal.u_2;
import com.briteren.android.cards.HelpActivity;
import com.briteren.android.cards.layout.HandLayout;
import com.briteren.android.spades.R;

import core.FirebaseOptionsHolder;
import geometry.BitmapSize;
import geometry.Bounds;
import holder.Holder;
import linked.QueueNode;
import persisted.InstallationEntry;
import persisted.InstallationStatus;
import queue.Listener;
import spades.ai.DeckVariant;
import table.CardTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a pair of objects whose meaning depends on the constructor that was used: a lock file,
 * the persisted installation file, an analytics bundle set, a card label formatter, a card
 * layout host, a linked queue or a reflective instance creator.
 */
public final class PersistedInstallation implements l_2, Listener {

  /**
   * Role depends on the constructor: the lock channel, the lazily resolved installation file, the
   * three analytics bundles, the queue tail reference or the Class that `j` instantiates.
   */
  public Object primary;
  /**
   * Role depends on the constructor: the file lock, the options holder used to locate files, an
   * Analytics object or the queue head reference.
   */
  public final Object secondary;

  /**
   * `tryLockFid` uses this with (channel, lock), which is the layout `releaseLock` casts back.
   */
  public PersistedInstallation(Object primary, Object secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * The int argument is ignored, and the parameter order is swapped compared with the two-argument
   * constructor.
   */
  public PersistedInstallation(Object secondary, Object primary, int flag) {
    this.secondary = secondary;
    this.primary = primary;
  }

  public PersistedInstallation(Analytics secondary) {
    this.secondary = secondary;
    // `putValue` fills these three bundles in order.
    this.primary = new Bundle[] {new Bundle(), new Bundle(), new Bundle()};
  }

  /** Any value other than 9 sets up an empty linked queue. */
  public PersistedInstallation(int kind) {
    // Head and tail start on the same empty sentinel node, so `isEmpty` is true and `poll` returns
    // null until an `offer` links a node after it.
    if (kind != 9) {
      primary = new AtomicReference<>();
      AtomicReference reference = new AtomicReference<>();
      secondary = reference;
      QueueNode node = new QueueNode();
      reference.lazySet(node);
      ((AtomicReference) primary).getAndSet(node);
      return;
    }
    primary = new Analytics();
    secondary = new Holder();
  }

  /**
   * Leaving `primary` null makes `getInstallationFile` build the path on first use.
   */
  public PersistedInstallation(FirebaseOptionsHolder secondary) {
    primary = null;
    this.secondary = secondary;
  }

  public PersistedInstallation(Context context) {
    secondary = new nf0(context, 1);
  }

  /**
   * Locks the shared fid lock file and returns it in a wrapper object.
   *
   * @param appContext an app Context
   * @return the wrapper holding the channel and the lock, or null if the file could not be locked
   */
  public static PersistedInstallation tryLockFid(Context appContext) {
    FileChannel f = null;
    FileLock lock = null;
    try {
      // Every caller locks the same file name, so callers in other processes wait on one OS-level
      // lock, and `lock()` blocks until it is granted.
      File lockFile = new File(appContext.getFilesDir(), "generatefid.lock");
      f = new RandomAccessFile(lockFile, "rw").getChannel();
      lock = f.lock();
      return new PersistedInstallation(f, lock);
    } catch (IOException | Error | OverlappingFileLockException e) {
      if (lock != null) {
        try {
          lock.release();
        } catch (IOException ignored) {
        }
      }
      if (f != null) {
        try {
          f.close();
        } catch (IOException e2) {
        }
      }
      return null;
    }
  }

  /** Stores the value in the first of the three bundles that still has room. */
  public final void putValue(String paramName, String paramValue) {
    // Names longer than 40 characters are cut to the first 40, so a 45-character name loses its
    // last 5 and may collide with another truncated name.
    if (paramName.length() > FBANALYTICS_LENGTH)
      paramName = paramName.substring(0, FBANALYTICS_LENGTH);

    Bundle[] bundles = (Bundle[]) primary;
    Bundle b = bundles[0];
    // A bundle is passed over once it holds 25 or more entries, since the check is `> 24`. The
    // third bundle takes all overflow without a limit. A repeated name replaces the value only
    // within the bundle chosen at that moment.
    if (b.size() > FBANALYTICS_MAX_EVENT_PARAMS) {
      b = bundles[1];
      if (b.size() > FBANALYTICS_MAX_EVENT_PARAMS) {
        b = bundles[2];
      }
    }

    b.putString(paramName, paramValue);
  }

  public final void putBoolean(String paramName, boolean paramValue) {
    // Booleans are stored as the strings "true" or "false", so every value in the bundles is a
    // String.
    putValue(paramName, paramValue ? "true" : "false");
  }

  public final void putEnum(String paramName, Enum paramValue) {
    // A null enum adds nothing, so the parameter stays absent rather than holding "null".
    if (paramValue != null) {
      putValue(paramName, paramValue.toString());
    }
  }

  /**
   * Limits used by `putValue`: maximum name length and the size threshold at which a bundle counts
   * as full.
   */
  private static final int FBANALYTICS_LENGTH = 40;
  private static final int FBANALYTICS_MAX_EVENT_PARAMS = 24;

  /**
   * JSON keys of the persisted installation file. `readInstallation` and `writeInstallation` must
   * agree on them.
   */
  public static final String FIELD_FID = "Fid";

  public static final String FIELD_STATUS = "Status";
  public static final String FIELD_AUTH_TOKEN = "AuthToken";

  public static final String FIELD_REFRESH_TOKEN = "RefreshToken";
  public static final String FIELD_EXPIRES_IN = "ExpiresInSecs";
  public static final String FIELD_TOKEN_CREATION_TIME = "TokenCreationEpochInSecs";

  public static final String FIELD_FISERROR = "FisError";

  private static final String INSTALLATION_FILE_NAME = "PersistedInstallation";

  /**
   * Prefix passed to `File.createTempFile`, which adds a unique middle part and the "tmp" suffix.
   */
  private static final String INSTALLATION_TEMP_NAME = "PersistedInstallation";

  public final File getInstallationFile() {

    // Double-checked initialization under `this`, so concurrent first calls build the path only
    // once.
    if (this.primary == null) {
      synchronized (this) {
        if (this.primary == null) {
          FirebaseOptionsHolder app = (FirebaseOptionsHolder) secondary;
          app.ensureActive();
          File filesDir = app.context.getFilesDir();
          // The name joins the prefix, the persistence key and ".json"; for example, a key "k1"
          // gives "PersistedInstallation.k1.json".
          this.primary = new File(filesDir, INSTALLATION_FILE_NAME
                  + "." + ((FirebaseOptionsHolder) secondary).getPersistenceKey() + ".json");
        }
      }
    }

    return (File) this.primary;
  }

  public final InstallationEntry readInstallation() {
    JSONObject entry;
    try {
      final ByteArrayOutputStream contents = new ByteArrayOutputStream();
      final File f = getInstallationFile();
      try (FileInputStream fs = new FileInputStream(f)) {
        // Reads the whole file in 16 KiB chunks until `read` returns -1.
        byte[] buffer = new byte[16384];
        for (; ; ) {
          int count = fs.read(buffer, 0, buffer.length);
          if (count < 0) break;
          contents.write(buffer, 0, count);
        }
      }
      entry = new JSONObject(contents.toString());
    } catch (IOException | JSONException e) {
      entry = new JSONObject();
    }

    final String fid = entry.optString(FIELD_FID, null);
    // Status is stored as an enum ordinal, so the order of the InstallationStatus constants must
    // stay as it was when the file was written.
    final int status = entry.optInt(FIELD_STATUS, InstallationStatus.ATTEMPT_MIGRATION.ordinal());
    final String authToken = entry.optString(FIELD_AUTH_TOKEN, null);
    final String refreshToken = entry.optString(FIELD_REFRESH_TOKEN, null);
    final long tokenCreationTimeInSecs = entry.optLong(FIELD_TOKEN_CREATION_TIME, 0L);
    final long expiresInSecs = entry.optLong(
            FIELD_EXPIRES_IN, 0L);
    final String fisError = entry.optString(FIELD_FISERROR, null);

    // Defaults are set first and then overwritten with the values just read.
    h4_2 builder = new h4_2(10);
    builder.x = 0L;
    builder.b(InstallationStatus.ATTEMPT_MIGRATION);
    builder.w = 0L;
    builder.s = fid;
    builder.b(InstallationStatus.values()[status]);
    builder.u = authToken;
    builder.v = refreshToken;
    builder.x = tokenCreationTimeInSecs;
    builder.w = expiresInSecs;
    builder.y = fisError;
    return builder.a();
  }

  public final void writeInstallation(InstallationEntry installationEntry) {

    try {
      final JSONObject entry = new JSONObject();

      // `JSONObject.put` with a null value removes the key, so null fields are left out and read
      // back as null through `optString`.
      entry.put(FIELD_FID, installationEntry.fid);
      entry.put(FIELD_STATUS, installationEntry.status.ordinal());
      entry.put(FIELD_AUTH_TOKEN, installationEntry.authToken);
      entry.put(FIELD_REFRESH_TOKEN, installationEntry.refreshToken);
      entry.put(FIELD_TOKEN_CREATION_TIME, installationEntry.tokenCreationEpochInSecs);
      entry.put(FIELD_EXPIRES_IN, installationEntry.expiresInSecs);
      entry.put(FIELD_FISERROR, installationEntry.fisError);

      FirebaseOptionsHolder app = (FirebaseOptionsHolder) secondary;
      app.ensureActive();
      // The temp file sits in the same directory as the target, so the rename replaces the target
      // in one step and readers see a complete old or new file.
      final File tempFile = File.createTempFile(INSTALLATION_TEMP_NAME, "tmp",
              app.context.getFilesDir());
      try (FileOutputStream out = new FileOutputStream(tempFile)) {
        out.write(entry.toString().getBytes("UTF-8"));
      }

      if (!tempFile.renameTo(getInstallationFile())) {
        throw new IOException("unable to rename the tmpfile to " + INSTALLATION_FILE_NAME);
      }
    } catch (JSONException | IOException e) {
    }
  }

  /**
   * Only valid on a holder made by `tryLockFid`; the lock is released before its channel is
   * closed.
   */
  public final void releaseLock() {
    try {
      ((FileLock) secondary).release();
      ((FileChannel) primary).close();
    } catch (IOException e) {
    }
  }

  @Override
  public final Object j() {
    try {
      // Builds an instance of the Class held in `primary`; any failure is rethrown unchecked with
      // a hint about how to register a creator.
      return u_2.a.b((Class) primary);
    } catch (Exception e) {
      throw new RuntimeException("Unable to create instance of " + (Class) primary
              + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
              e);
    }
  }

  @Override
  public final void clear() {
    // Polls repeatedly, stopping when `poll` returns null or the queue reports empty after a
    // successful poll.
    while (poll() != null && !isEmpty())
      ;
  }

  @Override
  public final boolean offer(final Object e) {
    // Null is rejected because `poll` returns null to mean the queue is empty.
    if (e == null) {
      throw new NullPointerException("Null is not a valid element");
    }

    final QueueNode n = new QueueNode(e);
    // `getAndSet` atomically claims the tail, so each producer gets its own predecessor to link.
    // Until `lazySet` runs, the new node is reachable from the tail but not from the head.
    final QueueNode current = (QueueNode) ((AtomicReference) primary).getAndSet(n);
    current.lazySet(n);
    return true;
  }

  @Override
  public final Object poll() {
    final AtomicReference h = (AtomicReference) secondary;
    final QueueNode current = (QueueNode) h.get();
    // The head is a consumed sentinel, and the value sits in the node after it.
    QueueNode n = (QueueNode) current.get();
    if (n != null) {
      final Object val = n.value;
      // The node becomes the new sentinel, so its value is cleared and the queue no longer keeps
      // the element alive.
      n.value = null;
      h.lazySet(n);
      return val;
    }
    // If head and tail differ but no link is there yet, a producer is between its swap and its
    // link, so an element is certain to arrive.
    if (current != ((AtomicReference) primary).get()) {
      // a producer has swapped in a new node but not linked it yet, spin until it is
      do {
        n = (QueueNode) current.get();
      } while (n == null);
      final Object val = n.value;
      n.value = null;
      h.lazySet(n);
      return val;
    }
    return null;
  }

  @Override
  public final boolean isEmpty() {
    // True when head and tail are the same node; a concurrent `offer` can change this straight
    // after the check.
    return ((AtomicReference) secondary).get() == ((AtomicReference) primary).get();
  }
}
