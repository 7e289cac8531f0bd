/*
 * Maps UserDate objects to the SQLite table `UserDate` for DBFlow. The static Property constants
 * name each column for query building. The bind methods copy the model's 25 string fields into
 * insert, update and delete statements, and loadFromCursor copies a result row back. Column order
 * is shared by ALL_COLUMN_PROPERTIES, the SQL strings and the bind indices, so a column that is
 * added or moved has to change in all of them together. Rows are keyed by the text column userId.
 * Nothing here assigns userId, so exists and the update and delete statements all match on
 * whatever userId the model already holds.
 */
package com.calderio.lty.beans;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserDate_Table extends ModelAdapter<UserDate> {
  /**
   * Each Property ties a model field to the column of the same name and serves as the typed handle
   * for where-clauses. All are declared String because every column in the CREATE statement is
   * TEXT.
   */
  public static final Property<String> userId = new Property<String>(UserDate.class, "userId");

  public static final Property<String> username = new Property<String>(UserDate.class, "username");

  public static final Property<String> realname = new Property<String>(UserDate.class, "realname");

  public static final Property<String> qqUsername = new Property<String>(UserDate.class, "qqUsername");

  public static final Property<String> qqImageUrl = new Property<String>(UserDate.class, "qqImageUrl");

  public static final Property<String> telephone = new Property<String>(UserDate.class, "telephone");

  public static final Property<String> email = new Property<String>(UserDate.class, "email");

  public static final Property<String> sex = new Property<String>(UserDate.class, "sex");

  public static final Property<String> birthday = new Property<String>(UserDate.class, "birthday");

  public static final Property<String> addrProvince = new Property<String>(UserDate.class, "addrProvince");

  public static final Property<String> addrCity = new Property<String>(UserDate.class, "addrCity");

  public static final Property<String> addrArea = new Property<String>(UserDate.class, "addrArea");

  public static final Property<String> industry = new Property<String>(UserDate.class, "industry");

  public static final Property<String> position = new Property<String>(UserDate.class, "position");

  public static final Property<String> intro = new Property<String>(UserDate.class, "intro");

  public static final Property<String> imageUrl = new Property<String>(UserDate.class, "imageUrl");

  public static final Property<String> registerTime = new Property<String>(UserDate.class, "registerTime");

  public static final Property<String> lastLoginTime = new Property<String>(UserDate.class, "lastLoginTime");

  public static final Property<String> token = new Property<String>(UserDate.class, "token");

  public static final Property<String> hasWxAuth = new Property<String>(UserDate.class, "hasWxAuth");

  public static final Property<String> vip = new Property<String>(UserDate.class, "vip");

  public static final Property<String> space = new Property<String>(UserDate.class, "space");

  public static final Property<String> ysySpace = new Property<String>(UserDate.class, "ysySpace");

  public static final Property<String> vipDate = new Property<String>(UserDate.class, "vipDate");

  public static final Property<String> IsEnjoy = new Property<String>(UserDate.class, "IsEnjoy");

  /**
   * Lists the columns in the same order as the INSERT and CREATE statements and the bind indices.
   * getAllColumnProperties returns this one shared array, so a write into it would be seen by
   * every later caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userId,username,realname,qqUsername,qqImageUrl,telephone,email,sex,birthday,addrProvince,addrCity,addrArea,industry,position,intro,imageUrl,registerTime,lastLoginTime,token,hasWxAuth,vip,space,ysySpace,vipDate,IsEnjoy};

  /**
   * The adapter keeps no instance state of its own; everything else it needs is in the static
   * columns and the fixed SQL strings.
   */
  public UserDate_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<UserDate> getModelClass() {
    return UserDate.class;
  }

  @Override
  public final UserDate newInstance() {
    return new UserDate();
  }

  @Override
  public final String getTableName() {
    // The name comes back already wrapped in backticks, matching the quoting used in every SQL
    // string below.
    return "`UserDate`";
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks to a bare name, so both "email" and "`email`" reach the same
    // case. Matching stays case-sensitive, so "isEnjoy" falls to the default and throws.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch(columnName) {
      case "`industry`": {
        return industry;
      }
      case "`email`": {
        return email;
      }
      case "`intro`": {
        return intro;
      }
      case "`space`": {
        return space;
      }
      case "`token`": {
        return token;
      }
      case "`username`": {
        return username;
      }
      case "`qqImageUrl`": {
        return qqImageUrl;
      }
      case "`hasWxAuth`": {
        return hasWxAuth;
      }
      case "`addrArea`": {
        return addrArea;
      }
      case "`addrCity`": {
        return addrCity;
      }
      case "`userId`": {
        return userId;
      }
      case "`ysySpace`": {
        return ysySpace;
      }
      case "`vipDate`": {
        return vipDate;
      }
      case "`qqUsername`": {
        return qqUsername;
      }
      case "`position`": {
        return position;
      }
      case "`sex`": {
        return sex;
      }
      case "`vip`": {
        return vip;
      }
      case "`birthday`": {
        return birthday;
      }
      case "`lastLoginTime`": {
        return lastLoginTime;
      }
      case "`addrProvince`": {
        return addrProvince;
      }
      case "`registerTime`": {
        return registerTime;
      }
      case "`imageUrl`": {
        return imageUrl;
      }
      case "`realname`": {
        return realname;
      }
      case "`IsEnjoy`": {
        return IsEnjoy;
      }
      case "`telephone`": {
        return telephone;
      }
      // Any name outside the 25 columns ends here with an IllegalArgumentException rather than a
      // null Property.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserDate model) {
    // Keys carry backticks to match the quoted column names. A null field is still put, as a null
    // value, so an insert through these ContentValues writes NULL into that column instead of
    // leaving it out.
    values.put("`userId`", model.userId);
    values.put("`username`", model.username);
    values.put("`realname`", model.realname);
    values.put("`qqUsername`", model.qqUsername);
    values.put("`qqImageUrl`", model.qqImageUrl);
    values.put("`telephone`", model.telephone);
    values.put("`email`", model.email);
    values.put("`sex`", model.sex);
    values.put("`birthday`", model.birthday);
    values.put("`addrProvince`", model.addrProvince);
    values.put("`addrCity`", model.addrCity);
    values.put("`addrArea`", model.addrArea);
    values.put("`industry`", model.industry);
    values.put("`position`", model.position);
    values.put("`intro`", model.intro);
    values.put("`imageUrl`", model.imageUrl);
    values.put("`registerTime`", model.registerTime);
    values.put("`lastLoginTime`", model.lastLoginTime);
    values.put("`token`", model.token);
    values.put("`hasWxAuth`", model.hasWxAuth);
    values.put("`vip`", model.vip);
    values.put("`space`", model.space);
    values.put("`ysySpace`", model.ysySpace);
    values.put("`vipDate`", model.vipDate);
    values.put("`IsEnjoy`", model.IsEnjoy);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserDate model, int start) {
    // Indices are shifted by start so these 25 values can follow parameters the caller has already
    // bound. With start 0, userId lands on placeholder 1 and IsEnjoy on 25, matching
    // getCompiledStatementQuery; with start 1 they move to 2 through 26. bindStringOrNull binds
    // SQL NULL for a null field.
    statement.bindStringOrNull(1 + start, model.userId);
    statement.bindStringOrNull(2 + start, model.username);
    statement.bindStringOrNull(3 + start, model.realname);
    statement.bindStringOrNull(4 + start, model.qqUsername);
    statement.bindStringOrNull(5 + start, model.qqImageUrl);
    statement.bindStringOrNull(6 + start, model.telephone);
    statement.bindStringOrNull(7 + start, model.email);
    statement.bindStringOrNull(8 + start, model.sex);
    statement.bindStringOrNull(9 + start, model.birthday);
    statement.bindStringOrNull(10 + start, model.addrProvince);
    statement.bindStringOrNull(11 + start, model.addrCity);
    statement.bindStringOrNull(12 + start, model.addrArea);
    statement.bindStringOrNull(13 + start, model.industry);
    statement.bindStringOrNull(14 + start, model.position);
    statement.bindStringOrNull(15 + start, model.intro);
    statement.bindStringOrNull(16 + start, model.imageUrl);
    statement.bindStringOrNull(17 + start, model.registerTime);
    statement.bindStringOrNull(18 + start, model.lastLoginTime);
    statement.bindStringOrNull(19 + start, model.token);
    statement.bindStringOrNull(20 + start, model.hasWxAuth);
    statement.bindStringOrNull(21 + start, model.vip);
    statement.bindStringOrNull(22 + start, model.space);
    statement.bindStringOrNull(23 + start, model.ysySpace);
    statement.bindStringOrNull(24 + start, model.vipDate);
    statement.bindStringOrNull(25 + start, model.IsEnjoy);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserDate model) {
    // Placeholders 1 to 25 fill the SET list in column order, as getUpdateStatementQuery expects.
    statement.bindStringOrNull(1, model.userId);
    statement.bindStringOrNull(2, model.username);
    statement.bindStringOrNull(3, model.realname);
    statement.bindStringOrNull(4, model.qqUsername);
    statement.bindStringOrNull(5, model.qqImageUrl);
    statement.bindStringOrNull(6, model.telephone);
    statement.bindStringOrNull(7, model.email);
    statement.bindStringOrNull(8, model.sex);
    statement.bindStringOrNull(9, model.birthday);
    statement.bindStringOrNull(10, model.addrProvince);
    statement.bindStringOrNull(11, model.addrCity);
    statement.bindStringOrNull(12, model.addrArea);
    statement.bindStringOrNull(13, model.industry);
    statement.bindStringOrNull(14, model.position);
    statement.bindStringOrNull(15, model.intro);
    statement.bindStringOrNull(16, model.imageUrl);
    statement.bindStringOrNull(17, model.registerTime);
    statement.bindStringOrNull(18, model.lastLoginTime);
    statement.bindStringOrNull(19, model.token);
    statement.bindStringOrNull(20, model.hasWxAuth);
    statement.bindStringOrNull(21, model.vip);
    statement.bindStringOrNull(22, model.space);
    statement.bindStringOrNull(23, model.ysySpace);
    statement.bindStringOrNull(24, model.vipDate);
    statement.bindStringOrNull(25, model.IsEnjoy);
    // The 26th placeholder is the WHERE key, and it comes from the same model.userId as the first
    // SET value, so the update writes the key back unchanged. Changing userId on a model therefore
    // makes update target the row with the new id, not the row it was loaded from.
    statement.bindStringOrNull(26, model.userId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserDate model) {
    // This is the only placeholder of getDeleteStatementQuery. The row removed is the one whose
    // userId equals the model's current userId.
    statement.bindStringOrNull(1, model.userId);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserDate model) {
    // Columns are looked up by name, not position, so the cursor's column order does not matter.
    // getStringOrDefault returns a default instead of throwing when a column is absent or NULL, so
    // a partial projection still loads, with the missing fields set to that default.
    model.userId = cursor.getStringOrDefault("userId");
    model.username = cursor.getStringOrDefault("username");
    model.realname = cursor.getStringOrDefault("realname");
    model.qqUsername = cursor.getStringOrDefault("qqUsername");
    model.qqImageUrl = cursor.getStringOrDefault("qqImageUrl");
    model.telephone = cursor.getStringOrDefault("telephone");
    model.email = cursor.getStringOrDefault("email");
    model.sex = cursor.getStringOrDefault("sex");
    model.birthday = cursor.getStringOrDefault("birthday");
    model.addrProvince = cursor.getStringOrDefault("addrProvince");
    model.addrCity = cursor.getStringOrDefault("addrCity");
    model.addrArea = cursor.getStringOrDefault("addrArea");
    model.industry = cursor.getStringOrDefault("industry");
    model.position = cursor.getStringOrDefault("position");
    model.intro = cursor.getStringOrDefault("intro");
    model.imageUrl = cursor.getStringOrDefault("imageUrl");
    model.registerTime = cursor.getStringOrDefault("registerTime");
    model.lastLoginTime = cursor.getStringOrDefault("lastLoginTime");
    model.token = cursor.getStringOrDefault("token");
    model.hasWxAuth = cursor.getStringOrDefault("hasWxAuth");
    model.vip = cursor.getStringOrDefault("vip");
    model.space = cursor.getStringOrDefault("space");
    model.ysySpace = cursor.getStringOrDefault("ysySpace");
    model.vipDate = cursor.getStringOrDefault("vipDate");
    model.IsEnjoy = cursor.getStringOrDefault("IsEnjoy");
  }

  @Override
  public final boolean exists(UserDate model, DatabaseWrapper wrapper) {
    // Counts rows whose userId equals the model's userId and reports whether any exist. Unlike
    // VideoFileMd5_Table there is no id > 0 short-circuit, so every call runs a query.
    return SQLite.selectCountOf()
    .from(UserDate.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserDate model) {
    // The key condition is a single userId equality. exists uses it, and it mirrors the WHERE
    // clause of the update and delete statements.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(userId.eq(model.userId));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 25 placeholders follow the same column order as bindToInsertStatement called with start
    // 0.
    return "INSERT INTO `UserDate`(`userId`,`username`,`realname`,`qqUsername`,`qqImageUrl`,`telephone`,`email`,`sex`,`birthday`,`addrProvince`,`addrCity`,`addrArea`,`industry`,`position`,`intro`,`imageUrl`,`registerTime`,`lastLoginTime`,`token`,`hasWxAuth`,`vip`,`space`,`ysySpace`,`vipDate`,`IsEnjoy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every column is TEXT and the key is userId alone. IF NOT EXISTS lets this run on a database
    // that already has the table without an error, but it never changes an existing table's
    // columns.
    return "CREATE TABLE IF NOT EXISTS `UserDate`(`userId` TEXT, `username` TEXT, `realname` TEXT, `qqUsername` TEXT, `qqImageUrl` TEXT, `telephone` TEXT, `email` TEXT, `sex` TEXT, `birthday` TEXT, `addrProvince` TEXT, `addrCity` TEXT, `addrArea` TEXT, `industry` TEXT, `position` TEXT, `intro` TEXT, `imageUrl` TEXT, `registerTime` TEXT, `lastLoginTime` TEXT, `token` TEXT, `hasWxAuth` TEXT, `vip` TEXT, `space` TEXT, `ysySpace` TEXT, `vipDate` TEXT, `IsEnjoy` TEXT, PRIMARY KEY(`userId`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 26 placeholders: the 25 SET values, then the WHERE key, all bound by
    // bindToUpdateStatement.
    return "UPDATE `UserDate` SET `userId`=?,`username`=?,`realname`=?,`qqUsername`=?,`qqImageUrl`=?,`telephone`=?,`email`=?,`sex`=?,`birthday`=?,`addrProvince`=?,`addrCity`=?,`addrArea`=?,`industry`=?,`position`=?,`intro`=?,`imageUrl`=?,`registerTime`=?,`lastLoginTime`=?,`token`=?,`hasWxAuth`=?,`vip`=?,`space`=?,`ysySpace`=?,`vipDate`=?,`IsEnjoy`=? WHERE `userId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `UserDate` WHERE `userId`=?";
  }
}
