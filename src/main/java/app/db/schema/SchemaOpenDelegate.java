/*
 * Builds, tears down, opens and checks the SQLite schema of one of three databases, picked by the
 * version number fixed at construction. createAllTables runs the CREATE statements and writes a
 * fixed identity row for the schema, and dropAllTables removes the same data tables.
 * validateSchema builds a description of each table by hand and compares it with the table as read
 * from the connection, stopping at the first table that differs. onOpen stores the connection on
 * the owning database object, starts its invalidation tracker and then calls
 * DatabaseCallback.onOpen once for each registered callback. Every method casts the stored
 * database to the concrete type its branch expects, so the database passed in must match the
 * version.
 */
package app.db.schema;

import androidx.work.impl.WorkDatabase_Impl;

import database.DatabaseBase;
import database.DelegateBase;
import database.SchemaValidationResult;

import com.briteren.android.spades.db.IndividualStatisticsDatabase_Impl;
import com.briteren.android.spades.db.PartnershipStatisticsDatabase_Impl;

import tables.ColumnInfo;
import tables.ForeignKeyInfo;
import tables.IndexInfo;
import tables.TableInfo;

import sql.SqlDatabaseConnection;

import util.SqlUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Every override switches on version with the same three-way split, so a schema change must be
 * made alike in createAllTables, dropAllTables, onOpen and validateSchema; a table that is created
 * but not described in validateSchema is never checked.
 */
public final class SchemaOpenDelegate extends DelegateBase {
   /**
    * Construction runs no SQL; tables are only touched when the lifecycle methods below are called
    * with a connection.
    */
   public SchemaOpenDelegate(DatabaseBase database, int schemaVersion, int version) {
      // schemaVersion and a constant 0 go to the base class as they are; this class never reads
      // either back.
      super(schemaVersion, 0);
      this.version = version;
      this.database = database;
   }

   /**
    * Every statement uses IF NOT EXISTS, so running this on a database that already holds some of
    * the tables creates only the missing ones and leaves existing rows alone.
    */
   @Override
   public final void createAllTables(SqlDatabaseConnection connection) {
      // Only 0 and 1 have their own cases; every other value, negative ones included, falls to
      // default and builds the partnership schema.
      switch (this.version) {
         case 0:
            // Dependency is created before WorkSpec even though both of its foreign keys reference
            // WorkSpec; SQLite checks the parent table only when rows change, so this order works,
            // and the composite primary key rejects a repeated pair of ids.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // The index names here must match the IndexInfo names in validateSchema, or validation
            // fails for this table even when the columns agree.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
            // WorkSpec has 25 columns, matched one for one by the 25 ColumnInfo entries in
            // validateSchema; only input_merger_class_name, required_network_type and
            // content_uri_triggers may hold NULL.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
            connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
            // SystemIdInfo and WorkProgress key on work_spec_id alone, so each work spec has at
            // most one row in each; no named index is created for them, and validateSchema expects
            // none.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // WorkName's key is the pair of name and work_spec_id, so one name may point at
            // several work specs while each pair is stored once.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
            connection.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
            // Preference is the one table in this schema with no foreign key; long_value is
            // nullable, so a key can exist with no value.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
            // The master table keeps a single row with id 42; INSERT OR REPLACE overwrites that
            // row on each call instead of adding one, so running createAllTables twice still
            // leaves one row.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Each branch writes its own fixed identity string here; validateSchema in this class
            // does not read the master table.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
            break;
         case 1:
            // Four per-seat groups of score, hand won, bid and bags, all NOT NULL, plus gameType
            // and aiLevel, the only nullable columns; the AUTOINCREMENT id means SQLite never
            // reuses an id after a delete.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `IndividualDealStatistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameType` TEXT, `aiLevel` TEXT, `northScore` INTEGER NOT NULL, `southScore` INTEGER NOT NULL, `eastScore` INTEGER NOT NULL, `westScore` INTEGER NOT NULL, `northHandWon` INTEGER NOT NULL, `southHandWon` INTEGER NOT NULL, `eastHandWon` INTEGER NOT NULL, `westHandWon` INTEGER NOT NULL, `northBid` INTEGER NOT NULL, `southBid` INTEGER NOT NULL, `eastBid` INTEGER NOT NULL, `westBid` INTEGER NOT NULL, `northBags` INTEGER NOT NULL, `southBags` INTEGER NOT NULL, `eastBags` INTEGER NOT NULL, `westBags` INTEGER NOT NULL)");
            // This gameType index name, and the three others in this method, must match the
            // IndexInfo entries in validateSchema.
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_IndividualDealStatistics_gameType` ON `IndividualDealStatistics` (`gameType`)");
            // Game rows keep a place per seat instead of per-deal bids and bags; id is declared
            // last but is still the AUTOINCREMENT primary key.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `IndividualGameStatistics` (`gameType` TEXT, `aiLevel` TEXT, `northScore` INTEGER NOT NULL, `southScore` INTEGER NOT NULL, `eastScore` INTEGER NOT NULL, `westScore` INTEGER NOT NULL, `northPlace` INTEGER NOT NULL, `southPlace` INTEGER NOT NULL, `eastPlace` INTEGER NOT NULL, `westPlace` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_IndividualGameStatistics_gameType` ON `IndividualGameStatistics` (`gameType`)");
            // Same master-table step as in case 0, with this schema's own identity string.
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8d37d286ecd5cc74ff189b206bb0e5b')");
            break;
         default:
            // The partnership schema folds scores, hands won and bags into northSouth and eastWest
            // pairs while bids stay per seat, giving 13 columns against 19 in the individual deal
            // table.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `PartnershipDealStatistics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameType` TEXT, `aiLevel` TEXT, `northSouthScore` INTEGER NOT NULL, `eastWestScore` INTEGER NOT NULL, `northSouthHandWon` INTEGER NOT NULL, `eastWestHandWon` INTEGER NOT NULL, `northBid` INTEGER NOT NULL, `southBid` INTEGER NOT NULL, `eastBid` INTEGER NOT NULL, `westBid` INTEGER NOT NULL, `northSouthBags` INTEGER NOT NULL, `eastWestBags` INTEGER NOT NULL)");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_PartnershipDealStatistics_gameType` ON `PartnershipDealStatistics` (`gameType`)");
            // The partnership game table keeps only the two pair scores beside gameType, aiLevel
            // and id.
            connection.execSQL("CREATE TABLE IF NOT EXISTS `PartnershipGameStatistics` (`gameType` TEXT, `aiLevel` TEXT, `northSouthScore` INTEGER NOT NULL, `eastWestScore` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            connection.execSQL("CREATE INDEX IF NOT EXISTS `index_PartnershipGameStatistics_gameType` ON `PartnershipGameStatistics` (`gameType`)");
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e1508abe9c185b66573f7348b7d2d9e')");
      }
   }

   /**
    * Only data tables are dropped; the master table written by createAllTables survives, so a
    * later createAllTables replaces its row instead of adding one.
    */
   @Override
   public final void dropAllTables(SqlDatabaseConnection connection) {
      // IF EXISTS keeps each drop from failing when the table was never created, so this can run
      // on a partly built database.
      switch (this.version) {
         case 0:
            connection.execSQL("DROP TABLE IF EXISTS `Dependency`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkTag`");
            connection.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkName`");
            connection.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
            connection.execSQL("DROP TABLE IF EXISTS `Preference`");
            // After the drops the callback list is walked in order; a null list skips the walk,
            // and the size is read once before the loop, so entries added during the walk are not
            // visited.
            List workCallbacks = ((WorkDatabase_Impl)this.database).callbacks;
            if (workCallbacks != null) {
               int i = 0;

               for(int size = ((WorkDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((WorkDatabase_Impl)this.database).callbacks.get(i)).getClass();
               }
            }
            break;
         // Case 1 drops exactly the two tables its createAllTables branch creates.
         case 1:
            connection.execSQL("DROP TABLE IF EXISTS `IndividualDealStatistics`");
            connection.execSQL("DROP TABLE IF EXISTS `IndividualGameStatistics`");
            // Same walk as in case 0, over the individual statistics database's list.
            List individualCallbacks = ((IndividualStatisticsDatabase_Impl)this.database).callbacks;
            if (individualCallbacks != null) {
               int i = 0;

               for(int size = ((IndividualStatisticsDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((IndividualStatisticsDatabase_Impl)this.database).callbacks.get(i)).getClass();
               }
            }
            break;
         default:
            connection.execSQL("DROP TABLE IF EXISTS `PartnershipDealStatistics`");
            connection.execSQL("DROP TABLE IF EXISTS `PartnershipGameStatistics`");
            // Same walk again, over the partnership database's list.
            List partnershipCallbacks = ((PartnershipStatisticsDatabase_Impl)this.database).callbacks;
            if (partnershipCallbacks != null) {
               int i = 0;

               for(int size = ((PartnershipStatisticsDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((PartnershipStatisticsDatabase_Impl)this.database).callbacks.get(i)).getClass();
               }
            }
      }
   }

   /**
    * No SQL runs here, for any version.
    */
   @Override
   public final void onCreate(SqlDatabaseConnection connection) {
      // Each branch only walks the matching database's callback list, with the same null check and
      // one-time size read as dropAllTables.
      switch (this.version) {
         case 0:
            List workCallbacks = ((WorkDatabase_Impl)this.database).callbacks;
            if (workCallbacks != null) {
               int i = 0;

               for(int size = ((WorkDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((WorkDatabase_Impl)this.database).callbacks.get(i)).getClass();
               }
            }
            break;
         case 1:
            List individualCallbacks = ((IndividualStatisticsDatabase_Impl)this.database).callbacks;
            if (individualCallbacks != null) {
               int i = 0;

               for(int size = ((IndividualStatisticsDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((IndividualStatisticsDatabase_Impl)this.database).callbacks.get(i)).getClass();
               }
            }
            break;
         default:
            List partnershipCallbacks = ((PartnershipStatisticsDatabase_Impl)this.database).callbacks;
            if (partnershipCallbacks != null) {
               int i = 0;

               for(int size = ((PartnershipStatisticsDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((PartnershipStatisticsDatabase_Impl)this.database).callbacks.get(i)).getClass();
               }
            }
      }
   }

   /**
    * Runs on every open of a connection, not only the first, so settings that SQLite keeps per
    * connection belong here.
    */
   @Override
   public final void onOpen(SqlDatabaseConnection connection) {
      switch (this.version) {
         case 0:
            ((WorkDatabase_Impl)this.database).connection = connection;
            // SQLite leaves foreign key enforcement off by default and keeps it per connection, so
            // it is switched on at every open; without it the CASCADE clauses of the work tables
            // would have no effect.
            connection.execSQL("PRAGMA foreign_keys = ON");
            ((WorkDatabase_Impl)this.database).initInvalidationTracker(connection);
            // Unlike dropAllTables and onCreate, this walk calls DatabaseCallback.onOpen with the
            // connection once per list entry, after the tracker has been set up.
            List workCallbacks = ((WorkDatabase_Impl)this.database).callbacks;
            if (workCallbacks != null) {
               int i = 0;

               for(int size = ((WorkDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((WorkDatabase_Impl)this.database).callbacks.get(i)).getClass();
                  DatabaseCallback.onOpen(connection);
               }
            }
            break;
         case 1:
            ((IndividualStatisticsDatabase_Impl)this.database).connection = connection;
            ((IndividualStatisticsDatabase_Impl)this.database).initInvalidationTracker(connection);
            List individualCallbacks = ((IndividualStatisticsDatabase_Impl)this.database).callbacks;
            if (individualCallbacks != null) {
               int i = 0;

               for(int size = ((IndividualStatisticsDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((IndividualStatisticsDatabase_Impl)this.database).callbacks.get(i)).getClass();
                  // One onOpen call per entry in the individual statistics list.
                  DatabaseCallback.onOpen(connection);
               }
            }
            break;
         default:
            ((PartnershipStatisticsDatabase_Impl)this.database).connection = connection;
            ((PartnershipStatisticsDatabase_Impl)this.database).initInvalidationTracker(connection);
            List partnershipCallbacks = ((PartnershipStatisticsDatabase_Impl)this.database).callbacks;
            if (partnershipCallbacks != null) {
               int i = 0;

               for(int size = ((PartnershipStatisticsDatabase_Impl)this.database).callbacks.size(); i < size; ++i) {
                  ((DatabaseCallback)((PartnershipStatisticsDatabase_Impl)this.database).callbacks.get(i)).getClass();
                  // One onOpen call per entry in the partnership list.
                  DatabaseCallback.onOpen(connection);
               }
            }
      }
   }

   /**
    * Nothing runs before a migration; the post-migration step below is the only migration hook
    * that does work.
    */
   @Override
   public final void onPreMigrate() {
   }

   @Override
   public final void onPostMigrate(SqlDatabaseConnection connection) {
      // All three branches make the same call, so the version does not change what happens after a
      // migration; the switch only keeps the shape of the other methods.
      switch (this.version) {
         case 0:
            SqlUtil.dropTriggers(connection);
            break;
         case 1:
            SqlUtil.dropTriggers(connection);
            break;
         default:
            SqlUtil.dropTriggers(connection);
      }
   }

   @Override
   public final SchemaValidationResult validateSchema(SqlDatabaseConnection connection) {
      // Each branch checks its tables in a fixed order and returns at the first mismatch, so a
      // failure names one table and the tables after it are not read; a branch with no difference
      // returns a passing result with a null message.
      switch (this.version) {
         case 0:
            // In each ColumnInfo the first number matches the column's place in the PRIMARY KEY
            // clause (1 and 2 for the two Dependency ids, 0 for a non-key column) and the boolean
            // matches NOT NULL in the CREATE statement.
            HashMap dependencyColumns = new HashMap(2);
            dependencyColumns.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", null, true));
            dependencyColumns.put("prerequisite_id", new ColumnInfo(2, 1, "prerequisite_id", "TEXT", null, true));
            HashSet dependencyForeignKeys = new HashSet(2);
            // The two foreign keys differ only in their local column; both point at WorkSpec.id
            // with CASCADE on update and delete, as the CREATE statement declares.
            dependencyForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            dependencyForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
            // Indexes are matched by exact name, so renaming one in createAllTables without
            // changing it here makes validation fail.
            HashSet dependencyIndices = new HashSet(2);
            dependencyIndices.add(new IndexInfo("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
            dependencyIndices.add(new IndexInfo("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
            TableInfo dependencyTable = new TableInfo("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices);
            // TableInfo.read describes the table as it now exists on the connection; the failure
            // message prints the expected and found descriptions together so the difference can be
            // seen.
            TableInfo tableInfo = TableInfo.read(connection, "Dependency");
            if (!dependencyTable.equals(tableInfo)) {
               return new SchemaValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyTable + "\n Found:\n" + tableInfo);
            }

            // Every map and set in this method is created with a capacity equal to the entries it
            // then receives, here 25 for the 25 WorkSpec columns.
            HashMap workSpecColumns = new HashMap(25);
            workSpecColumns.put("id", new ColumnInfo(1, 1, "id", "TEXT", null, true));
            workSpecColumns.put("state", new ColumnInfo(0, 1, "state", "INTEGER", null, true));
            workSpecColumns.put("worker_class_name", new ColumnInfo(0, 1, "worker_class_name", "TEXT", null, true));
            // One of the three nullable WorkSpec columns, hence false; changing NOT NULL in the
            // CREATE statement without changing this makes validation fail.
            workSpecColumns.put("input_merger_class_name", new ColumnInfo(0, 1, "input_merger_class_name", "TEXT", null, false));
            workSpecColumns.put("input", new ColumnInfo(0, 1, "input", "BLOB", null, true));
            workSpecColumns.put("output", new ColumnInfo(0, 1, "output", "BLOB", null, true));
            workSpecColumns.put("initial_delay", new ColumnInfo(0, 1, "initial_delay", "INTEGER", null, true));
            workSpecColumns.put("interval_duration", new ColumnInfo(0, 1, "interval_duration", "INTEGER", null, true));
            workSpecColumns.put("flex_duration", new ColumnInfo(0, 1, "flex_duration", "INTEGER", null, true));
            workSpecColumns.put("run_attempt_count", new ColumnInfo(0, 1, "run_attempt_count", "INTEGER", null, true));
            workSpecColumns.put("backoff_policy", new ColumnInfo(0, 1, "backoff_policy", "INTEGER", null, true));
            workSpecColumns.put("backoff_delay_duration", new ColumnInfo(0, 1, "backoff_delay_duration", "INTEGER", null, true));
            workSpecColumns.put("period_start_time", new ColumnInfo(0, 1, "period_start_time", "INTEGER", null, true));
            workSpecColumns.put("minimum_retention_duration", new ColumnInfo(0, 1, "minimum_retention_duration", "INTEGER", null, true));
            workSpecColumns.put("schedule_requested_at", new ColumnInfo(0, 1, "schedule_requested_at", "INTEGER", null, true));
            workSpecColumns.put("run_in_foreground", new ColumnInfo(0, 1, "run_in_foreground", "INTEGER", null, true));
            workSpecColumns.put("out_of_quota_policy", new ColumnInfo(0, 1, "out_of_quota_policy", "INTEGER", null, true));
            workSpecColumns.put("required_network_type", new ColumnInfo(0, 1, "required_network_type", "INTEGER", null, false));
            workSpecColumns.put("requires_charging", new ColumnInfo(0, 1, "requires_charging", "INTEGER", null, true));
            workSpecColumns.put("requires_device_idle", new ColumnInfo(0, 1, "requires_device_idle", "INTEGER", null, true));
            workSpecColumns.put("requires_battery_not_low", new ColumnInfo(0, 1, "requires_battery_not_low", "INTEGER", null, true));
            workSpecColumns.put("requires_storage_not_low", new ColumnInfo(0, 1, "requires_storage_not_low", "INTEGER", null, true));
            workSpecColumns.put("trigger_content_update_delay", new ColumnInfo(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
            workSpecColumns.put("trigger_max_content_delay", new ColumnInfo(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
            workSpecColumns.put("content_uri_triggers", new ColumnInfo(0, 1, "content_uri_triggers", "BLOB", null, false));
            // WorkSpec references no other table, so the table found must have no foreign keys at
            // all.
            HashSet workSpecForeignKeys = new HashSet(0);
            HashSet workSpecIndices = new HashSet(2);
            workSpecIndices.add(new IndexInfo("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
            workSpecIndices.add(new IndexInfo("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
            TableInfo workSpecTable = new TableInfo("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices);
            // tableInfo is reused to hold each table as read.
            tableInfo = TableInfo.read(connection, "WorkSpec");
            if (!workSpecTable.equals(tableInfo)) {
               return new SchemaValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecTable + "\n Found:\n" + tableInfo);
            }

            HashMap workTagColumns = new HashMap(2);
            workTagColumns.put("tag", new ColumnInfo(1, 1, "tag", "TEXT", null, true));
            workTagColumns.put("work_spec_id", new ColumnInfo(2, 1, "work_spec_id", "TEXT", null, true));
            HashSet workTagForeignKeys = new HashSet(1);
            workTagForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workTagIndices = new HashSet(1);
            workTagIndices.add(new IndexInfo("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
            TableInfo workTagTable = new TableInfo("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices);
            tableInfo = TableInfo.read(connection, "WorkTag");
            if (!workTagTable.equals(tableInfo)) {
               return new SchemaValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagTable + "\n Found:\n" + tableInfo);
            }

            HashMap systemIdColumns = new HashMap(2);
            systemIdColumns.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", null, true));
            systemIdColumns.put("system_id", new ColumnInfo(0, 1, "system_id", "INTEGER", null, true));
            HashSet systemIdForeignKeys = new HashSet(1);
            systemIdForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            // No index is expected for SystemIdInfo, matching createAllTables, which creates none
            // for it.
            HashSet systemIdIndices = new HashSet(0);
            TableInfo systemIdTable = new TableInfo("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices);
            tableInfo = TableInfo.read(connection, "SystemIdInfo");
            if (!systemIdTable.equals(tableInfo)) {
               return new SchemaValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdTable + "\n Found:\n" + tableInfo);
            }

            HashMap workNameColumns = new HashMap(2);
            workNameColumns.put("name", new ColumnInfo(1, 1, "name", "TEXT", null, true));
            workNameColumns.put("work_spec_id", new ColumnInfo(2, 1, "work_spec_id", "TEXT", null, true));
            HashSet workNameForeignKeys = new HashSet(1);
            workNameForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workNameIndices = new HashSet(1);
            workNameIndices.add(new IndexInfo("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
            TableInfo workNameTable = new TableInfo("WorkName", workNameColumns, workNameForeignKeys, workNameIndices);
            tableInfo = TableInfo.read(connection, "WorkName");
            if (!workNameTable.equals(tableInfo)) {
               return new SchemaValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameTable + "\n Found:\n" + tableInfo);
            }

            HashMap workProgressColumns = new HashMap(2);
            workProgressColumns.put("work_spec_id", new ColumnInfo(1, 1, "work_spec_id", "TEXT", null, true));
            workProgressColumns.put("progress", new ColumnInfo(0, 1, "progress", "BLOB", null, true));
            HashSet workProgressForeignKeys = new HashSet(1);
            workProgressForeignKeys.add(new ForeignKeyInfo("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
            HashSet workProgressIndices = new HashSet(0);
            // From here on tableInfo holds the expected description and a separate local holds
            // what was read; the message still prints Expected before Found.
            tableInfo = new TableInfo("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices);
            TableInfo workProgressFound = TableInfo.read(connection, "WorkProgress");
            if (!tableInfo.equals(workProgressFound)) {
               return new SchemaValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + tableInfo + "\n Found:\n" + workProgressFound);
            }

            // long_value is the only nullable Preference column, and the table is expected to have
            // no foreign keys and no indexes.
            HashMap preferenceColumns = new HashMap(2);
            preferenceColumns.put("key", new ColumnInfo(1, 1, "key", "TEXT", null, true));
            preferenceColumns.put("long_value", new ColumnInfo(0, 1, "long_value", "INTEGER", null, false));
            HashSet preferenceForeignKeys = new HashSet(0);
            HashSet preferenceIndices = new HashSet(0);
            tableInfo = new TableInfo("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices);
            TableInfo preferenceFound = TableInfo.read(connection, "Preference");
            if (!tableInfo.equals(preferenceFound)) {
               return new SchemaValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + tableInfo + "\n Found:\n" + preferenceFound);
            }

            // Reached only when all seven work tables matched.
            return new SchemaValidationResult(true, null);
         case 1:
            // Capacity 19: id, gameType, aiLevel and four per-seat groups of four.
            HashMap individualDealColumns = new HashMap(19);
            // id carries 1 as its first number because it is the only primary key column; every
            // other column here carries 0.
            individualDealColumns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
            individualDealColumns.put("gameType", new ColumnInfo(0, 1, "gameType", "TEXT", null, false));
            individualDealColumns.put("aiLevel", new ColumnInfo(0, 1, "aiLevel", "TEXT", null, false));
            individualDealColumns.put("northScore", new ColumnInfo(0, 1, "northScore", "INTEGER", null, true));
            individualDealColumns.put("southScore", new ColumnInfo(0, 1, "southScore", "INTEGER", null, true));
            individualDealColumns.put("eastScore", new ColumnInfo(0, 1, "eastScore", "INTEGER", null, true));
            individualDealColumns.put("westScore", new ColumnInfo(0, 1, "westScore", "INTEGER", null, true));
            individualDealColumns.put("northHandWon", new ColumnInfo(0, 1, "northHandWon", "INTEGER", null, true));
            individualDealColumns.put("southHandWon", new ColumnInfo(0, 1, "southHandWon", "INTEGER", null, true));
            individualDealColumns.put("eastHandWon", new ColumnInfo(0, 1, "eastHandWon", "INTEGER", null, true));
            individualDealColumns.put("westHandWon", new ColumnInfo(0, 1, "westHandWon", "INTEGER", null, true));
            individualDealColumns.put("northBid", new ColumnInfo(0, 1, "northBid", "INTEGER", null, true));
            individualDealColumns.put("southBid", new ColumnInfo(0, 1, "southBid", "INTEGER", null, true));
            individualDealColumns.put("eastBid", new ColumnInfo(0, 1, "eastBid", "INTEGER", null, true));
            individualDealColumns.put("westBid", new ColumnInfo(0, 1, "westBid", "INTEGER", null, true));
            individualDealColumns.put("northBags", new ColumnInfo(0, 1, "northBags", "INTEGER", null, true));
            individualDealColumns.put("southBags", new ColumnInfo(0, 1, "southBags", "INTEGER", null, true));
            individualDealColumns.put("eastBags", new ColumnInfo(0, 1, "eastBags", "INTEGER", null, true));
            individualDealColumns.put("westBags", new ColumnInfo(0, 1, "westBags", "INTEGER", null, true));
            HashSet individualDealForeignKeys = new HashSet(0);
            HashSet individualDealIndices = new HashSet(1);
            // Unlike case 0, indexes here use the four-argument IndexInfo form, adding false and
            // one ASC entry per listed column.
            individualDealIndices.add(new IndexInfo("index_IndividualDealStatistics_gameType", false, Arrays.asList("gameType"), Arrays.asList("ASC")));
            TableInfo individualDealTable = new TableInfo("IndividualDealStatistics", individualDealColumns, individualDealForeignKeys, individualDealIndices);
            TableInfo individualDealFound = TableInfo.read(connection, "IndividualDealStatistics");
            if (!individualDealTable.equals(individualDealFound)) {
               return new SchemaValidationResult(false, "IndividualDealStatistics(com.briteren.android.spades.db.IndividualDealStatistics).\n Expected:\n" + individualDealTable + "\n Found:\n" + individualDealFound);
            }

            HashMap individualGameColumns = new HashMap(11);
            individualGameColumns.put("gameType", new ColumnInfo(0, 1, "gameType", "TEXT", null, false));
            individualGameColumns.put("aiLevel", new ColumnInfo(0, 1, "aiLevel", "TEXT", null, false));
            individualGameColumns.put("northScore", new ColumnInfo(0, 1, "northScore", "INTEGER", null, true));
            individualGameColumns.put("southScore", new ColumnInfo(0, 1, "southScore", "INTEGER", null, true));
            individualGameColumns.put("eastScore", new ColumnInfo(0, 1, "eastScore", "INTEGER", null, true));
            individualGameColumns.put("westScore", new ColumnInfo(0, 1, "westScore", "INTEGER", null, true));
            individualGameColumns.put("northPlace", new ColumnInfo(0, 1, "northPlace", "INTEGER", null, true));
            individualGameColumns.put("southPlace", new ColumnInfo(0, 1, "southPlace", "INTEGER", null, true));
            individualGameColumns.put("eastPlace", new ColumnInfo(0, 1, "eastPlace", "INTEGER", null, true));
            individualGameColumns.put("westPlace", new ColumnInfo(0, 1, "westPlace", "INTEGER", null, true));
            // id is put last to follow the CREATE statement, though a HashMap does not keep
            // insertion order.
            individualGameColumns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
            HashSet individualGameForeignKeys = new HashSet(0);
            HashSet individualGameIndices = new HashSet(1);
            individualGameIndices.add(new IndexInfo("index_IndividualGameStatistics_gameType", false, Arrays.asList("gameType"), Arrays.asList("ASC")));
            TableInfo individualGameTable = new TableInfo("IndividualGameStatistics", individualGameColumns, individualGameForeignKeys, individualGameIndices);
            TableInfo individualGameFound = TableInfo.read(connection, "IndividualGameStatistics");
            if (!individualGameTable.equals(individualGameFound)) {
               return new SchemaValidationResult(false, "IndividualGameStatistics(com.briteren.android.spades.db.IndividualGameStatistics).\n Expected:\n" + individualGameTable + "\n Found:\n" + individualGameFound);
            }

            // Passing result once both individual tables match.
            return new SchemaValidationResult(true, null);
         default:
            // The default branch checks the partnership tables for every version other than 0 and
            // 1, in step with the default branch of createAllTables.
            HashMap partnershipDealColumns = new HashMap(13);
            partnershipDealColumns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
            partnershipDealColumns.put("gameType", new ColumnInfo(0, 1, "gameType", "TEXT", null, false));
            partnershipDealColumns.put("aiLevel", new ColumnInfo(0, 1, "aiLevel", "TEXT", null, false));
            partnershipDealColumns.put("northSouthScore", new ColumnInfo(0, 1, "northSouthScore", "INTEGER", null, true));
            partnershipDealColumns.put("eastWestScore", new ColumnInfo(0, 1, "eastWestScore", "INTEGER", null, true));
            partnershipDealColumns.put("northSouthHandWon", new ColumnInfo(0, 1, "northSouthHandWon", "INTEGER", null, true));
            partnershipDealColumns.put("eastWestHandWon", new ColumnInfo(0, 1, "eastWestHandWon", "INTEGER", null, true));
            partnershipDealColumns.put("northBid", new ColumnInfo(0, 1, "northBid", "INTEGER", null, true));
            partnershipDealColumns.put("southBid", new ColumnInfo(0, 1, "southBid", "INTEGER", null, true));
            partnershipDealColumns.put("eastBid", new ColumnInfo(0, 1, "eastBid", "INTEGER", null, true));
            partnershipDealColumns.put("westBid", new ColumnInfo(0, 1, "westBid", "INTEGER", null, true));
            partnershipDealColumns.put("northSouthBags", new ColumnInfo(0, 1, "northSouthBags", "INTEGER", null, true));
            partnershipDealColumns.put("eastWestBags", new ColumnInfo(0, 1, "eastWestBags", "INTEGER", null, true));
            HashSet partnershipDealForeignKeys = new HashSet(0);
            HashSet partnershipDealIndices = new HashSet(1);
            partnershipDealIndices.add(new IndexInfo("index_PartnershipDealStatistics_gameType", false, Arrays.asList("gameType"), Arrays.asList("ASC")));
            TableInfo partnershipDealTable = new TableInfo("PartnershipDealStatistics", partnershipDealColumns, partnershipDealForeignKeys, partnershipDealIndices);
            TableInfo partnershipDealFound = TableInfo.read(connection, "PartnershipDealStatistics");
            if (!partnershipDealTable.equals(partnershipDealFound)) {
               return new SchemaValidationResult(false, "PartnershipDealStatistics(com.briteren.android.spades.db.PartnershipDealStatistics).\n Expected:\n" + partnershipDealTable + "\n Found:\n" + partnershipDealFound);
            }

            // Capacity 5: gameType, aiLevel, the two pair scores and id.
            HashMap partnershipGameColumns = new HashMap(5);
            partnershipGameColumns.put("gameType", new ColumnInfo(0, 1, "gameType", "TEXT", null, false));
            partnershipGameColumns.put("aiLevel", new ColumnInfo(0, 1, "aiLevel", "TEXT", null, false));
            partnershipGameColumns.put("northSouthScore", new ColumnInfo(0, 1, "northSouthScore", "INTEGER", null, true));
            partnershipGameColumns.put("eastWestScore", new ColumnInfo(0, 1, "eastWestScore", "INTEGER", null, true));
            partnershipGameColumns.put("id", new ColumnInfo(1, 1, "id", "INTEGER", null, true));
            HashSet partnershipGameForeignKeys = new HashSet(0);
            HashSet partnershipGameIndices = new HashSet(1);
            partnershipGameIndices.add(new IndexInfo("index_PartnershipGameStatistics_gameType", false, Arrays.asList("gameType"), Arrays.asList("ASC")));
            TableInfo partnershipGameTable = new TableInfo("PartnershipGameStatistics", partnershipGameColumns, partnershipGameForeignKeys, partnershipGameIndices);
            TableInfo partnershipGameFound = TableInfo.read(connection, "PartnershipGameStatistics");
            if (!partnershipGameTable.equals(partnershipGameFound)) {
               return new SchemaValidationResult(false, "PartnershipGameStatistics(com.briteren.android.spades.db.PartnershipGameStatistics).\n Expected:\n" + partnershipGameTable + "\n Found:\n" + partnershipGameFound);
            }

            // Passing result once both partnership tables match.
            return new SchemaValidationResult(true, null);
      }
   }

   // Selects the database served: 0 work manager, 1 individual statistics, any other partnership statistics.
   public final int version;
   /**
    * Held as the base type and cast in every branch; the constructor does not check that its
    * concrete type fits version, so a mismatch first shows as a ClassCastException when a
    * lifecycle method runs.
    */
   public final DatabaseBase database;
}
