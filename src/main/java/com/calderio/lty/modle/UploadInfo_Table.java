/*
 * Maps UploadInfo objects to rows of the SQLite table UploadInfo for the DBFlow library, which
 * calls these overrides when it creates, saves, reads or deletes rows. The static Property fields
 * name each column for query building, and the SQL strings below fix the placeholder order that
 * each bind method must match. The id column is auto-incremented: inserts leave it out, the
 * library writes the new key back through updateAutoIncrement, and updates, deletes and existence
 * checks find the row by it.
 */
package com.calderio.lty.modle;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UploadInfo_Table extends ModelAdapter<UploadInfo> {
  /**
   * Holds the auto-incrementing value for key
   */
  public static final Property<Long> id = new Property<>(UploadInfo.class, "id");

  public static final Property<String> path = new Property<>(UploadInfo.class, "path");

  public static final Property<String> name = new Property<>(UploadInfo.class, "name");

  public static final Property<String> type = new Property<>(UploadInfo.class, "type");

  public static final Property<String> uploadStatus = new Property<>(UploadInfo.class, "uploadStatus");

  public static final Property<Integer> uploadSize = new Property<>(UploadInfo.class, "uploadSize");

  public static final Property<String> md5Str = new Property<>(UploadInfo.class, "md5Str");

  /**
   * Same order as the columns in the creation query; getAllColumnProperties hands out this one
   * shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, path, name, type, uploadStatus, uploadSize, md5Str};

  public UploadInfo_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UploadInfo> getModelClass() {
    return UploadInfo.class;
  }

  @Override
  public final UploadInfo newInstance() {
    return new UploadInfo();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` reach the same case; any name outside the seven columns
    // ends in the exception below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`path`": {
        return path;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      case "`uploadStatus`": {
        return uploadStatus;
      }
      case "`uploadSize`": {
        return uploadSize;
      }
      case "`md5Str`": {
        return md5Str;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(UploadInfo model, Number id) {
    // Receives the key SQLite generated on insert, so the in-memory model then points at its row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UploadInfo model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<UploadInfo> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Leaves out id so SQLite assigns it; the six puts match the six columns of the insert query.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, UploadInfo model) {
    contentValues.put("`path`", model.path);
    contentValues.put("`name`", model.getName());
    contentValues.put("`type`", model.getType());
    contentValues.put("`uploadStatus`", model.getUploadStatus());
    contentValues.put("`uploadSize`", model.getUploadSize());
    contentValues.put("`md5Str`", model.getMd5Str());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, UploadInfo model) {
    // Puts id ahead of the other columns, giving the full row including its key.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * start shifts every index: with 0, path binds at 1 for the six-placeholder insert query; with
   * 1, path binds at 2 because bindToStatement has already put id at 1 of the seven-placeholder
   * compiled query.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UploadInfo model, int start) {
    statement.bindStringOrNull(1 + start, model.path);
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getType());
    statement.bindStringOrNull(4 + start, model.getUploadStatus());
    // uploadSize is an int but is widened through bindLong into the INTEGER column.
    statement.bindLong(5 + start, model.getUploadSize());
    statement.bindStringOrNull(6 + start, model.getMd5Str());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UploadInfo model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UploadInfo model) {
    // Placeholder 1 is the SET value for id, and the same id binds again at 8 for the WHERE
    // clause, so the row keeps its key; positions 2 to 7 follow the column order of the update
    // query.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.path);
    statement.bindStringOrNull(3, model.getName());
    statement.bindStringOrNull(4, model.getType());
    statement.bindStringOrNull(5, model.getUploadStatus());
    statement.bindLong(6, model.getUploadSize());
    statement.bindStringOrNull(7, model.getMd5Str());
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UploadInfo model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UploadInfo model) {
    // The OrDefault readers fall back to a default instead of failing when a column is absent or
    // null.
    model.id = cursor.getLongOrDefault("id");
    model.path = cursor.getStringOrDefault("path");
    model.setName(cursor.getStringOrDefault("name"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setUploadStatus(cursor.getStringOrDefault("uploadStatus"));
    model.setUploadSize(cursor.getIntOrDefault("uploadSize"));
    model.setMd5Str(cursor.getStringOrDefault("md5Str"));
  }

  @Override
  public final boolean exists(UploadInfo model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the row was never inserted, so the count query is skipped and false
    // comes back; otherwise the result depends on whether a row with that id is found.
    return model.id > 0 && SQLite.selectCountOf()
    .from(UploadInfo.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UploadInfo model) {
    // The key clause is id alone, used by exists above to target exactly one row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again on a database that already has the table a no-op.
    return "CREATE TABLE IF NOT EXISTS `UploadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `name` TEXT, `type` TEXT, `uploadStatus` TEXT, `uploadSize` INTEGER, `md5Str` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UploadInfo`(`path`,`name`,`type`,`uploadStatus`,`uploadSize`,`md5Str`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UploadInfo`(`id`,`path`,`name`,`type`,`uploadStatus`,`uploadSize`,`md5Str`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UploadInfo` SET `id`=?,`path`=?,`name`=?,`type`=?,`uploadStatus`=?,`uploadSize`=?,`md5Str`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UploadInfo` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, the same quoting the SQL strings use.
    return "`UploadInfo`";
  }
}
