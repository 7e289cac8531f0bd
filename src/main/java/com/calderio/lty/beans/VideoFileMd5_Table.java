/*
 * Maps VideoFileMd5 objects to the SQLite table `VideoFileMd5` for DBFlow, with id as an
 * AUTOINCREMENT integer key that SQLite assigns. There are two insert shapes.
 * getInsertStatementQuery and bindToInsertValues leave id out so the database picks it, while
 * getCompiledStatementQuery, bindToStatement and bindToContentValues include it.
 * updateAutoIncrement stores an assigned key on the model, so later update, delete and exists
 * calls match that row.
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

public final class VideoFileMd5_Table extends ModelAdapter<VideoFileMd5> {
  /**
   * Property<Long> matches both the long id field and the INTEGER key column.
   */
  public static final Property<Long> id = new Property<Long>(VideoFileMd5.class, "id");

  public static final Property<String> filePath = new Property<String>(VideoFileMd5.class, "filePath");

  public static final Property<String> md5Str = new Property<String>(VideoFileMd5.class, "md5Str");

  /**
   * Size is a float in the model but a REAL column. It is bound through bindDouble, which widens
   * it, and read back with getFloatOrDefault, which narrows it.
   */
  public static final Property<Float> size = new Property<Float>(VideoFileMd5.class, "size");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,filePath,md5Str,size};

  public VideoFileMd5_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<VideoFileMd5> getModelClass() {
    return VideoFileMd5.class;
  }

  @Override
  public final VideoFileMd5 newInstance() {
    return new VideoFileMd5();
  }

  @Override
  public final Property getProperty(String name) {
    // Bare names get backticks first, so "size" and "`size`" both match. Any other name, including
    // one with different case, throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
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
  public final void updateAutoIncrement(VideoFileMd5 model, Number id) {
    // Stores the key the database assigned. longValue converts whatever Number type arrives into
    // the long field.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(VideoFileMd5 model) {
    // The long id is boxed on return; 0 means no key has been assigned yet.
    return model.id;
  }

  @Override
  public final ModelSaver<VideoFileMd5> createSingleModelSaver() {
    // Returns a saver built for auto-increment keys instead of the default one.
    return new AutoIncrementModelSaver<VideoFileMd5>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, VideoFileMd5 model) {
    // id is left out so that an insert with these values lets SQLite choose the key.
    values.put("`filePath`", model.filePath);
    values.put("`md5Str`", model.md5Str);
    values.put("`size`", model.size);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, VideoFileMd5 model) {
    // Puts id first and then reuses bindToInsertValues, so these full-row values differ from the
    // insert values only by that key.
    contentValues.put("`id`", model.id);

    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VideoFileMd5 model, int start) {
    // Binds three values after start. With start 0 they fill the three placeholders of
    // getInsertStatementQuery. bindToStatement passes start 1, so they land on placeholders 2 to
    // 4, behind the id.
    statement.bindStringOrNull(1 + start, model.filePath);
    statement.bindStringOrNull(2 + start, model.md5Str);
    statement.bindDouble(3 + start, model.size);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VideoFileMd5 model) {
    // Placeholder 1 is id, then filePath, md5Str and size take 2, 3 and 4, matching the four
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, VideoFileMd5 model) {
    // id is bound twice: at 1 for the SET list and at 5 for the WHERE clause. The row updated is
    // the one matching the model's current id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.filePath);
    statement.bindStringOrNull(3, model.md5Str);
    statement.bindDouble(4, model.size);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, VideoFileMd5 model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, VideoFileMd5 model) {
    // Reads columns by name. A column that is absent from the cursor or NULL gets the library
    // default instead of causing an error.
    model.id = cursor.getLongOrDefault("id");
    model.filePath = cursor.getStringOrDefault("filePath");
    model.md5Str = cursor.getStringOrDefault("md5Str");
    model.size = cursor.getFloatOrDefault("size");
  }

  @Override
  public final boolean exists(VideoFileMd5 model, DatabaseWrapper wrapper) {
    // A model with id 0 or below has no key yet, so it is reported as absent without a query. Only
    // a positive id is checked against the table.
    return ((model.id > 0) && SQLite.selectCountOf()
    .from(VideoFileMd5.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(VideoFileMd5 model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `VideoFileMd5`(`id`,`filePath`,`md5Str`,`size`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so a deleted row's id
    // is never given to a new row.
    return "CREATE TABLE IF NOT EXISTS `VideoFileMd5`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `md5Str` TEXT, `size` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `VideoFileMd5`(`filePath`,`md5Str`,`size`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Five placeholders, with id in both the SET list and the WHERE clause.
    return "UPDATE `VideoFileMd5` SET `id`=?,`filePath`=?,`md5Str`=?,`size`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `VideoFileMd5` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`VideoFileMd5`";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
}
