// Stand-in for DBFlow's Operator: "column = value", the value bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

public class Operator<T> implements SQLOperator {

    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(QueryBuilder.quoteIfNeeded(column));
        if (value == null) {
            // As in DBFlow, equality with NULL matches no row.
            query.append("=NULL");
        } else {
            query.append("=?");
            args.add(value);
        }
    }
}
