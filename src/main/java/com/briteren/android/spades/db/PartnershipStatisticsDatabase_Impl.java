/*
 * The Room implementation of the partnership statistics database. It builds the invalidation
 * tracker for the partnership deal and game tables and the SQLite open helper from the
 * configuration, and it reports no automatic migrations. Each DAO accessor creates its object on
 * first use. It then caches that object in a volatile field, using double-checked locking on the
 * database.
 */
package com.briteren.android.spades.db;

import android.content.Context;

import checks.Checks;

import migration.Migration;

import room.DatabaseConfiguration;
import room.InvalidationTracker;
import room.OpenHelper;

import app.db.schema.SchemaOpenDelegate;

import sqlite.FrameworkOpenHelper;
import sqlite.SupportOpenHelper;

import stats.PartnershipStatsStore;
import game.stats.ReportHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PartnershipStatisticsDatabase_Impl extends PartnershipStatisticsDatabase {
  // The field is volatile, so a value created under the lock is visible to threads that read it
  // without the lock.
  public volatile PartnershipStatsStore gameStatisticsDao;

  public volatile ReportHelper dealStatisticsDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only the two named entity tables are watched for
    // changes.
    HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PartnershipDealStatistics","PartnershipGameStatistics");
  }

  @Override
  public final SupportOpenHelper createOpenHelper(DatabaseConfiguration _config) {
    final OpenHelper _openHelper = new OpenHelper(_config, new SchemaOpenDelegate(this, 1, 2), "5e1508abe9c185b66573f7348b7d2d9e", "49e90e1172b8aff9437ebea339233553");
    final Context _context = _config.context;
    // Stops with an error when the configuration has no context, before any open helper is
    // created.
    Checks.checkNotNull(_context, "context");
    // The configuration's name becomes the database file name, and the configured factory builds
    // the working helper from this description.
    final FrameworkOpenHelper _sqliteConfig = new FrameworkOpenHelper(_context, _config.name, _openHelper, false);
    return _config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public final List<Migration> getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // No automatic migrations are registered for this schema.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO class is registered with an empty list, meaning it requires no type converter
    // classes.
    _typeConvertersMap.put(PartnershipStatsStore.class, Collections.emptyList());
    _typeConvertersMap.put(ReportHelper.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // The first check skips the lock once the DAO exists. The second check, inside the lock, stops
  // two racing threads from each creating one.
  @Override
  public final PartnershipStatsStore gameStatisticsDao() {
    if (gameStatisticsDao != null) {
      return gameStatisticsDao;
    } else {
      synchronized(this) {
        if(gameStatisticsDao == null) {
          gameStatisticsDao = new PartnershipStatsStore(this, 0);
        }
        return gameStatisticsDao;
      }
    }
  }

  // This accessor shares the lock on this object with gameStatisticsDao, so creating either DAO
  // briefly blocks the other.
  @Override
  public final ReportHelper dealStatisticsDao() {
    if (dealStatisticsDao != null) {
      return dealStatisticsDao;
    } else {
      synchronized(this) {
        if(dealStatisticsDao == null) {
          dealStatisticsDao = new ReportHelper(this);
        }
        return dealStatisticsDao;
      }
    }
  }
}
