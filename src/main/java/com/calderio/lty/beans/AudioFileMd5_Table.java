/*
 * Maps AudioFileMd5 objects to the AudioFileMd5 SQLite table for DBFlow. It exposes the four
 * columns as typed Property objects for building queries and supplies the SQL to create, insert,
 * update and delete rows. It also binds model fields to those statements' placeholders and reads
 * them back from a cursor. id is an auto-increment key: inserts leave it out, updateAutoIncrement
 * writes the new value back, and update, delete and exists all find the row by it. The binding
 * methods and the query strings must list columns in the same order.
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

public final class AudioFileMd5_Table extends ModelAdapter<AudioFileMd5> {


  /**
   * Static column handles for typed queries, for example a condition built from md5Str.eq(...).
   */
  public static final Property<Long> id = new Property<>(AudioFileMd5.class, "id");

  public static final Property<String> filePath = new Property<>(AudioFileMd5.class, "filePath");

  public static final Property<String> md5Str = new Property<>(AudioFileMd5.class, "md5Str");

  public static final Property<Float> size = new Property<>(AudioFileMd5.class, "size");

  /**
   * Listed in the same order as the table's columns.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,filePath,md5Str,size};

  public AudioFileMd5_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AudioFileMd5> getModelClass() {
    return AudioFileMd5.class;
  }

  @Override
  public final String getTableName() {
    return "`AudioFileMd5`";
  }

  @Override
  public final AudioFileMd5 newInstance() {
    return new AudioFileMd5();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both size and `size` match the backticked cases; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`size`": {
        return size;
      }
      case "`id`": {
        return id;
      }
      case "`md5Str`": {
        return md5Str;
      }
      case "`filePath`": {
        return filePath;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(AudioFileMd5 model, Number id) {
    // Receives the id assigned on insert, so a saved model can later be updated or deleted by it.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(AudioFileMd5 model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `AudioFileMd5`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `md5Str` TEXT, `size` REAL)";
  }

  @Override
  public final ModelSaver<AudioFileMd5> createSingleModelSaver() {
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AudioFileMd5 model) {
    // id is not written here; bindToContentValues puts it first when a full row is needed.
    values.put("`filePath`", model.filePath);
    values.put("`md5Str`", model.md5Str);
    // The float size goes into the REAL column.
    values.put("`size`", model.size);
  }

  @Override
  public final void bindToContentValues(ContentValues values, AudioFileMd5 model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AudioFileMd5 model,
      int start) {
    // start shifts the indexes. With 0 it fills the three-placeholder insert at 1 to 3; with 1,
    // after bindToStatement has put id at index 1, it fills 2 to 4.
    statement.bindStringOrNull(1 + start, model.filePath);
    statement.bindStringOrNull(2 + start, model.md5Str);
    statement.bindDouble(3 + start, model.size);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, AudioFileMd5 model) {
    // Fills the four placeholders of getCompiledStatementQuery, id first.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AudioFileMd5 model) {
    // Five placeholders: indexes 1 to 4 set every column, id included, to the model's values, and
    // index 5 is the WHERE id, so both ids carry the same value.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.filePath);
    statement.bindStringOrNull(3, model.md5Str);
    statement.bindDouble(4, model.size);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AudioFileMd5 model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AudioFileMd5 model) {
    // The OrDefault getters give a default instead of failing when a column is null or missing.
    model.id = cursor.getLongOrDefault("id");
    model.filePath = cursor.getStringOrDefault("filePath");
    model.md5Str = cursor.getStringOrDefault("md5Str");
    model.size = cursor.getFloatOrDefault("size");
  }

  @Override
  public final boolean exists(AudioFileMd5 model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so false is returned without querying;
    // otherwise a row counted with that id proves existence.
    return model.id > 0 && SQLite.selectCountOf()
    .from(AudioFileMd5.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AudioFileMd5 model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone identifies a row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AudioFileMd5`(`id`,`filePath`,`md5Str`,`size`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AudioFileMd5` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // id is omitted so SQLite assigns it.
    return "INSERT INTO `AudioFileMd5`(`filePath`,`md5Str`,`size`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `AudioFileMd5` SET `id`=?,`filePath`=?,`md5Str`=?,`size`=? WHERE `id`=?";
  }
}
