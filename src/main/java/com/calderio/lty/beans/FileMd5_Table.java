/*
 * Maps FileMd5 objects to the two-column FileMd5 SQLite table for DBFlow. It exposes id and md5Str
 * as typed Property objects for queries and supplies the SQL to create, insert, update and delete
 * rows. It binds the fields to those statements' placeholders and reads them back from a cursor.
 * id is an auto-increment key: inserts carry only md5Str, updateAutoIncrement writes the assigned
 * id back, and update, delete and exists find the row by id. The binding methods and the query
 * strings must keep the same column order.
 */
package com.calderio.lty.beans;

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

public final class FileMd5_Table extends ModelAdapter<FileMd5> {


  /**
   * Static column handles used to build typed conditions on this table.
   */
  public static final Property<Long> id = new Property<>(FileMd5.class, "id");

  public static final Property<String> md5Str = new Property<>(FileMd5.class, "md5Str");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,md5Str};

  public FileMd5_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<FileMd5> getModelClass() {
    return FileMd5.class;
  }

  @Override
  public final String getTableName() {
    return "`FileMd5`";
  }

  @Override
  public final FileMd5 newInstance() {
    return new FileMd5();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets md5Str and `md5Str` both match; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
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
  public final void updateAutoIncrement(FileMd5 model, Number id) {
    // Receives the id assigned on insert, so later updates and deletes can find the row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(FileMd5 model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `FileMd5`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `md5Str` TEXT)";
  }

  @Override
  public final ModelSaver<FileMd5> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, FileMd5 model) {
    // Only md5Str; bindToContentValues adds id first when the full row is wanted.
    values.put("`md5Str`", model.md5Str);
  }

  @Override
  public final void bindToContentValues(ContentValues values, FileMd5 model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, FileMd5 model,
      int start) {
    // start is 0 for the one-placeholder insert, or 1 when bindToStatement has already bound id at
    // index 1.
    statement.bindStringOrNull(1 + start, model.md5Str);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, FileMd5 model) {
    // Fills both placeholders of getCompiledStatementQuery, id at 1 and md5Str at 2.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, FileMd5 model) {
    // Three placeholders: id and md5Str for the SET, then id again at 3 for the WHERE clause.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.md5Str);
    statement.bindLong(3, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, FileMd5 model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, FileMd5 model) {
    // The OrDefault getters give a default instead of failing when a column is null or missing.
    model.id = cursor.getLongOrDefault("id");
    model.md5Str = cursor.getStringOrDefault("md5Str");
  }

  @Override
  public final boolean exists(FileMd5 model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so false is returned without a query.
    return model.id > 0 && SQLite.selectCountOf()
    .from(FileMd5.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(FileMd5 model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `FileMd5`(`id`,`md5Str`) VALUES (?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `FileMd5` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so SQLite assigns it.
    return "INSERT INTO `FileMd5`(`md5Str`) VALUES (?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `FileMd5` SET `id`=?,`md5Str`=? WHERE `id`=?";
  }
}
