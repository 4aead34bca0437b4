/*
 * Routes one callback object through several single-method interfaces; the kind chosen at
 * construction picks which branch of a method runs on target. One apply branch POSTs a
 * gzip-compressed JSON body over HTTP and turns the reply into a status, redirect URL and long
 * value. Another apply branch groups cursor rows into a map of sets. The d branches run store
 * work; one reads a dropped-event table inside a transaction. The r branches finish async tasks,
 * either deleting a report file or releasing a latch.
 */
package app.dispatch;

import a2.g_2;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.preference.Preference;

import com.briteren.android.cards.preferences.PlayerComputerLevelsPreference;
import com.briteren.android.spades.R;
import com.briteren.android.spades.SpadesApplication;
import com.briteren.cards.game.move.Move;
import com.briteren.cards.game.move.UndoMove;

import d6.x_2;
import d6.z_2;

import app.ui.AppPreferences;
import app.ui.ComputerMoveTask;
import app.ui.ComputerMoveObserver;

import app.cards.PassCardsDialog;
import app.cards.ResultCallback;

import app.cards2.Hand;

import app.events.GameEvent;
import app.events.GameOverEvent;
import app.events.MoveEvent;
import app.events.MoveRequestEvent;
import app.events.TrickCompleteEvent;

import app.runner.MoveRequestHandler;

import app.session.AppConstants;
import app.session.MoveRequest;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import l2.l_2;

import m2.i_2;
import m2.j_2;
import m2.k_2;

import s5.b0_2;

import cards.game.state.DetailedState;
import cards.game.state.GameTracker;
import cards.game.state.MoveObserver;
import cards.game.state.MovePicker;

import u1.h_2;

import y0.n_2;

public final class DispatchTask implements n2.b_2, i_2, j0.d_2, t6.a_2, r4.a_2, q5.b_2, ResultCallback, n_2, e8.a_2 {
	/**
	 * Chosen once at construction; each method casts target to the type its matching kind expects,
	 * so a wrong kind/target pairing fails with ClassCastException.
	 */
	public final int kind;
	public final Object target;

	public DispatchTask(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(Object o) {
		Object target = this.target;
		switch (kind) {
		}
	}

	@Override
	public final Object apply(Object o) {
		try {
			Object target = this.target;
			switch (kind) {
				case 1: {
					e2.e_2 backend = (e2.e_2) target;
					e2.c_2 request = (e2.c_2) o;
					backend.getClass();
					URL url = request.a;
					if (Log.isLoggable(d6.f_2.u("CctTransportBackend"), 4)) {
						String.format("Making request to: %s", url);
					}
					HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
					// Connect timeout is fixed at 30000 ms, while the read timeout comes from the
					// backend.
					connection.setConnectTimeout(30000);
					connection.setReadTimeout(backend.g);
					connection.setDoOutput(true);
					// Redirects are not followed here; a 301, 302 or 307 is returned to the caller
					// with its Location URL instead.
					connection.setInstanceFollowRedirects(false);
					connection.setRequestMethod("POST");
					connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
					connection.setRequestProperty("Content-Encoding", "gzip");
					connection.setRequestProperty("Content-Type", "application/json");
					connection.setRequestProperty("Accept-Encoding", "gzip");
					String apiKey = request.c;
					if (apiKey != null) {
						connection.setRequestProperty("X-Goog-Api-Key", apiKey);
					}
					OutputStream outputStream;
					try {
						outputStream = connection.getOutputStream();
						try {
							GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
							try {
								// The backend serialises the request payload straight into the
								// gzip stream, which matches the Content-Encoding header set
								// above.
								backend.a.b(request.b, new BufferedWriter(new OutputStreamWriter(gzipStream)));
							} catch (Throwable ex) {
								// A failure while closing is added as suppressed so the original
								// write error is the one rethrown.
								try {
									gzipStream.close();
								} catch (Throwable suppressed) {
									ex.addSuppressed(suppressed);
								}
								throw ex;
							}
							gzipStream.close();
						} catch (Throwable ex) {
							if (outputStream != null) {
								try {
									outputStream.close();
								} catch (Throwable suppressed) {
									ex.addSuppressed(suppressed);
								}
							}
							throw ex;
						}
						if (outputStream != null) {
							// Closing the gzip stream first flushes its trailer before the raw
							// output stream closes.
							outputStream.close();
						}
					} catch (ConnectException | UnknownHostException ex) {
						Log.isLoggable(d6.f_2.u("CctTransportBackend"), 6);
						// Failing to connect or resolve the host gives status 500. Other write
						// failures below give 400. Both carry no redirect and a value of 0.
						return new e2.d_2(500, null, 0L);
					} catch (n6.b_2 | IOException ex) {
						Log.isLoggable(d6.f_2.u("CctTransportBackend"), 6);
						return new e2.d_2(400, null, 0L);
					}
					int responseCode = connection.getResponseCode();
					Integer integer = responseCode;
					if (Log.isLoggable(d6.f_2.u("CctTransportBackend"), 4)) {
						String.format("Status Code: %d", integer);
					}
					d6.f_2.o(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
					d6.f_2.o(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
					e2.d_2 response;
					if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
						String headerField = connection.getHeaderField("Location");
						response = new e2.d_2(responseCode, new URL(headerField), 0L);
					} else if (responseCode != 200) {
						// Any status other than 200 or the three redirects keeps only the code.
						response = new e2.d_2(responseCode, null, 0L);
					} else {
						InputStream inputStream = connection.getInputStream();
						try {
							InputStream decoded;
							// The body is unzipped only when the server's Content-Encoding header
							// is exactly "gzip".
							if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
								decoded = new GZIPInputStream(inputStream);
							} else {
								decoded = inputStream;
							}
							try {
								// The reply body is parsed and its long field becomes the response
								// value; for other statuses that value stays 0.
								long value = f2.n_2
										.a(new BufferedReader(new InputStreamReader(decoded)))
										.a;
								response = new e2.d_2(responseCode, null, value);
							} catch (Throwable ex) {
								Throwable primary = ex;
								if (decoded != null) {
									try {
										decoded.close();
									} catch (Throwable suppressed) {
										primary.addSuppressed(suppressed);
									}
								}
								throw primary;
							}
							if (decoded != null) {
								decoded.close();
							}
						} catch (Throwable ex) {
							Throwable primary = ex;
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (Throwable suppressed) {
									primary.addSuppressed(suppressed);
								}
							}
							throw primary;
						}
						if (inputStream != null) {
							inputStream.close();
						}
					}
					return response;
				}
				default: {
					// Rows sharing the long in column 0 are merged into one set in the target map.
					// For example, rows (5,a,b) and (5,c,d) give map 5 → {(a,b),(c,d)}. Equal
					// pairs collapse only as far as j_2's equality allows.
					Map map = (Map) target;
					Cursor cursor = (Cursor) o;
					d2.a_2 x = k_2.x;
					while (cursor.moveToNext()) {
						long key = cursor.getLong(0);
						Set set = (Set) map.get(key);
						if (set == null) {
							set = new HashSet<>();
							map.put(key, set);
						}
						set.add(new j_2(cursor.getString(1), cursor.getString(2)));
					}
					return null;
				}
			}
		} catch (Throwable undeclared) {
			// Lets checked exceptions from the HTTP work leave apply, even though its signature
			// declares none.
			throw rethrow(undeclared);
		}
	}

	@Override
	public final void c(t6.c_2 provider) {
		a6.b_2 bridge = (a6.b_2) target;
		bridge.getClass();
		Log.isLoggable("FirebaseCrashlytics", 3);
		// Stores the object obtained from the provider in the bridge's b holder, replacing any
		// earlier value.
		a6.a_2 nativeBridge = (a6.a_2) provider.get();
		bridge.b.set(nativeBridge);
	}

	@Override
	public final Object d() {
		Object target = this.target;
		switch (kind) {
			case 2: {
				k_2 store = (k_2) (m2.d_2) target;
				// Elapsed time is the clock's current reading minus store.v.d, passed into the
				// store operation whose int result is returned.
				long elapsed = ((o2.b_2) store.t).a() - store.v.d;
				return ((Integer) store.c(new m2.e_2(store, elapsed))).intValue();
			}
			case 3: {
				k_2 store = (k_2) ((l2.k_2) target).i;
				store.getClass();
				store.c(new m2.g_2(store, 0));
				return null;
			}
			case 4: {
				k_2 store = (k_2) (m2.c_2) target;
				store.getClass();
				int count = j2.a_2.e;
				h_2 host = new h_2(10);
				HashMap map = new HashMap<>();
				SQLiteDatabase database = store.a();
				// endTransaction sits in finally so the transaction always ends. It is marked
				// successful only if the query and its row handler finish without throwing.
				database.beginTransaction();
				j2.a_2 result;
				try {
					result = (j2.a_2) k_2.g(
							database.rawQuery(
									"SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
							new k2.b_2(store, map, host, 3));
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				return result;
			}
			default: {
				l_2 holder = (l_2) target;
				k_2 store = (k_2) holder.b;
				store.getClass();
				// Each event returned by the store operation is handed to holder.c together with 1
				// and false.
				for (g2.i_2 event : (Iterable<g2.i_2>) store.c(new e2.b_2(1))) {
					((l2.d_2) holder.c).a(event, 1, false);
				}
				return null;
			}
		}
	}

	@Override
	public final Object r(r4.i_2 task) {
		Object target = this.target;
		switch (kind) {
			case 11: {
				((x_2) target).getClass();
				boolean result;
				// Only a successful task's report file is deleted; the result is true whether or
				// not the delete works.
				if (task.g()) {
					d6.a_2 report = (d6.a_2) task.e();
					String label = report.b;
					Log.isLoggable("FirebaseCrashlytics", 3);
					File file = report.c;
					if (file.delete()) {
						file.getPath();
						Log.isLoggable("FirebaseCrashlytics", 3);
					} else {
						file.getPath();
					}
					result = true;
				} else {
					// On failure the task's d() is called and false is returned.
					task.d();
					result = false;
				}
				return result;
			}
			default: {
				CountDownLatch latch = (CountDownLatch) target;
				ExecutorService executor = z_2.a;
				// Counting down releases any thread waiting on this latch once the task completes;
				// the result is always null.
				latch.countDown();
				return null;
			}
		}
	}

	// Throws any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// Because T is erased, this cast is unchecked at runtime, so the throwable propagates
		// as-is. The RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
