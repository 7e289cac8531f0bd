/*
 * Maps PhotoFileMd5 objects to the SQLite table `PhotoFileMd5` for DBFlow, one row per file with
 * its path, digest string and size. The static Property fields name the columns for queries. The
 * bind methods copy model fields into statements or ContentValues, in the column order of the
 * matching SQL strings below, and loadFromCursor copies a row back into a model. The id column is
 * AUTOINCREMENT: inserts omit it, and AutoIncrementModelSaver writes the new row id back through
 * updateAutoIncrement.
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

public final class PhotoFileMd5_Table extends ModelAdapter<PhotoFileMd5> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(PhotoFileMd5.class, "id");

  public static final Property<String> filePath = new Property<>(PhotoFileMd5.class, "filePath");

  public static final Property<String> md5Str = new Property<>(PhotoFileMd5.class, "md5Str");

  public static final Property<Float> size = new Property<>(PhotoFileMd5.class, "size");

  /**
   * Column order here matches the CREATE statement and the four-column INSERT.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,filePath,md5Str,size};

  public PhotoFileMd5_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PhotoFileMd5> getModelClass() {
    return PhotoFileMd5.class;
  }

  @Override
  public final PhotoFileMd5 newInstance() {
    return new PhotoFileMd5();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "id" and "`id`" match the backticked cases; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`filePath`": {
        return filePath;
      }
      case "`md5Str`": {
        return md5Str;
      }
      case "`size`": {
        return size;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(PhotoFileMd5 model, Number id) {
    // Receives the row id SQLite assigned after an insert, so the in-memory model can later be
    // found, updated or deleted by key.
    model.id =id.longValue(); 
  }

  @Override
  public final Number getAutoIncrementingId(PhotoFileMd5 model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<PhotoFileMd5> createSingleModelSaver() {
    return new AutoIncrementModelSaver<PhotoFileMd5>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PhotoFileMd5 model) {
    // Leaves out `id` so SQLite picks the value for a new row; bindToContentValues adds it when
    // the full row is needed.
    contentValues.put("`filePath`", model.filePath);
    contentValues.put("`md5Str`", model.md5Str);
    contentValues.put("`size`", model.size);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, PhotoFileMd5 model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PhotoFileMd5 model,
      int start) {
    // Placeholders are shifted by start: bindToStatement passes 1, so these land at 2..4 after id,
    // while a start of 0 gives 1..3 for the three-column insert query.
    statement.bindStringOrNull(1 + start, model.filePath);
    statement.bindStringOrNull(2 + start, model.md5Str);
    // size is widened from float to double to fill the REAL column.
    statement.bindDouble(3 + start, model.size);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, PhotoFileMd5 model) {
    // Index 1 is `id` in getCompiledStatementQuery, and the other three fields follow at 2..4.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PhotoFileMd5 model) {
    // The update query has five placeholders: four SET values, then id again at 5 for the WHERE
    // match, so the row keeps its own id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.filePath);
    statement.bindStringOrNull(3, model.md5Str);
    statement.bindDouble(4, model.size);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PhotoFileMd5 model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PhotoFileMd5 model) {
    // The OrDefault getters give a default value instead of failing when a column is absent or
    // null.
    model.id = cursor.getLongOrDefault("id");
    model.filePath = cursor.getStringOrDefault("filePath");
    model.md5Str = cursor.getStringOrDefault("md5Str");
    model.size = cursor.getFloatOrDefault("size");
  }

  @Override
  public final boolean exists(PhotoFileMd5 model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the model was never saved, so the count query is skipped and false
    // returned; otherwise a row with the same id must exist.
    return model.id > 0 && SQLite.selectCountOf()
    .from(PhotoFileMd5.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PhotoFileMd5 model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is id alone, so two models with equal id match the same row.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PhotoFileMd5`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `filePath` TEXT, `md5Str` TEXT, `size` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits `id` so AUTOINCREMENT assigns it; bindToInsertStatement supplies the three values in
    // this order.
    return "INSERT INTO `PhotoFileMd5`(`filePath`,`md5Str`,`size`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `PhotoFileMd5`(`id`,`filePath`,`md5Str`,`size`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `PhotoFileMd5` SET `id`=?,`filePath`=?,`md5Str`=?,`size`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PhotoFileMd5` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`PhotoFileMd5`";
  }
}
