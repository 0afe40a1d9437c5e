/*
 * Each call opens its own connection, runs one statement and closes it, so nothing is held between
 * calls, and every SQLException is rethrown as an unchecked IllegalStateException. The instance's
 * table name decides what getAllEntities builds and where deletes go. saveEntity instead picks the
 * table from the entity's type, and updates run fixed statements looked up by name.
 */
package com.telvizo.genepanel.entities.dao;

import com.telvizo.genepanel.entities.Bookmark;
import com.telvizo.genepanel.entities.BookmarkGroup;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IGPREntityDao over the embedded H2 bookmark store. The database file is named by the system
 * property telvizo.bookmarks.db, by default ~/.telvizo/bookmarks; its tables are created from
 * bookmark-schema.sql when missing.
 */
public class GPREntityDao implements IGPREntityDao {

	public static final String DATABASE_PROPERTY = "telvizo.bookmarks.db";

	public static final String BOOKMARK_TABLE = "bookmark_master";

	public static final String BOOKMARK_GROUP_TABLE = "bookmark_group";

	/**
	 * Keys are the statement names passed to updateEntityData; the values array is bound to the ?
	 * marks in order.
	 */
	private static final Map<String, String> STATEMENTS = new HashMap<String, String>();

	static {
		// Values in order: display name, chromosome, start, stop, group ID, modified time, then
		// the bookmark id for the WHERE clause.
		STATEMENTS.put("UPDATE_BOOKMARK_MASTER_SET_VALUE_WHERE_BOOKMARK_ID_IS", "UPDATE bookmark_master SET bookmark_name = ?, "
				+ "chromosome = ?, start_position = ?, stop_position = ?, bookmark_group_name = ?, last_modified_time = ? "
				+ "WHERE bookmark_id = ?");
		// The group of the bookmark is renamed; its ID and its bookmarks stay.
		STATEMENTS.put("RENAME_BOOKMARK_GROUP", "UPDATE bookmark_group SET bookmark_group_name = ? WHERE "
				+ "CAST(bookmark_group_id AS VARCHAR) = (SELECT bookmark_group_name FROM bookmark_master WHERE bookmark_id = ?)");
	}

	/**
	 * Used by deleteEntityByColumnValue and getAllEntities; saveEntity ignores it.
	 */
	private final String tableName;

	public GPREntityDao(String tableName) {
		this.tableName = tableName;
	}

	private static Connection getConnection() throws SQLException {
		// The property is read on every call, so a changed property takes effect on the next
		// connection.
		String path = System.getProperty(DATABASE_PROPERTY, System.getProperty("user.home") + "/.telvizo/bookmarks");
		// H2 runs the INIT script each time a connection is opened, so the script has to tolerate
		// tables that already exist.
		return DriverManager.getConnection("jdbc:h2:file:" + path
				+ ";INIT=RUNSCRIPT FROM 'classpath:com/telvizo/genepanel/entities/dao/bookmark-schema.sql'");
	}

	public void saveEntity(Object entity) {
		try {
			Connection connection = getConnection();
			try {
				PreparedStatement statement;
				// Anything that is not a Bookmark is cast to BookmarkGroup, so any other type
				// fails with ClassCastException.
				if (entity instanceof Bookmark) {
					Bookmark bookmark = (Bookmark) entity;
					statement = connection.prepareStatement("INSERT INTO bookmark_master (bookmark_name, chromosome, start_position, "
							+ "stop_position, bookmark_group_name, last_modified_time) VALUES (?, ?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);
					// The group ID goes into the bookmark_group_name column, and setValues turns
					// the Date into a Timestamp.
					setValues(statement, new Object[] { bookmark.getDisplayName(), bookmark.getChrName(), bookmark.getStart(),
							bookmark.getStop(), bookmark.getGroupID(), bookmark.getLastModifiedTime() });
				} else {
					statement = connection.prepareStatement("INSERT INTO bookmark_group (bookmark_group_name) VALUES (?)",
							Statement.RETURN_GENERATED_KEYS);
					statement.setString(1, ((BookmarkGroup) entity).getGroupName());
				}
				statement.executeUpdate();
				ResultSet keys = statement.getGeneratedKeys();
				// One row was inserted, so one generated key is expected; its first column is the
				// new id.
				keys.next();
				if (entity instanceof Bookmark) {
					((Bookmark) entity).setId(keys.getInt(1));
				} else {
					((BookmarkGroup) entity).setGroupID(String.valueOf(keys.getInt(1)));
				}
			} finally {
				// Closing in finally releases the connection even when the statement fails.
				connection.close();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void deleteEntityByColumnValue(Map<String, Object> whereConditions) {
		// Starting with 1 = 1 lets every condition be appended with AND; an empty map therefore
		// deletes every row of the table. Example: {bookmark_id=7} gives "DELETE FROM
		// bookmark_master WHERE 1 = 1 AND bookmark_id = ?" bound to 7.
		StringBuilder sql = new StringBuilder("DELETE FROM " + tableName + " WHERE 1 = 1");
		ArrayList<Object> values = new ArrayList<Object>();
		for (Map.Entry<String, Object> condition : whereConditions.entrySet()) {
			sql.append(" AND ").append(condition.getKey()).append(" = ?");
			values.add(condition.getValue());
		}
		execute(sql.toString(), values.toArray());
	}

	public void updateEntityData(Object entity, String statementName, Object[] values, Object options) {
		// The named statement fixes its own table, so this behaves the same on either DAO
		// instance.
		execute(STATEMENTS.get(statementName), values);
	}

	private void execute(String sql, Object[] values) {
		try {
			Connection connection = getConnection();
			try {
				PreparedStatement statement = connection.prepareStatement(sql);
				setValues(statement, values);
				statement.executeUpdate();
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setValues(PreparedStatement statement, Object[] values) throws SQLException {
		// JDBC parameters are 1-based, so values[0] binds to the first ?.
		for (int i = 0; i < values.length; i++) {
			Object value = values[i];
			if (value instanceof Date) {
				// A java.util.Date is turned into a java.sql.Timestamp with the same milliseconds,
				// so the time of day is kept.
				value = new Timestamp(((Date) value).getTime());
			}
			statement.setObject(i + 1, value);
		}
	}

	public List<Object> getAllEntities() {
		List<Object> entities = new ArrayList<Object>();
		try {
			Connection connection = getConnection();
			try {
				// ORDER BY 1 orders the rows by the table's first column.
				ResultSet rows = connection.createStatement().executeQuery("SELECT * FROM " + tableName + " ORDER BY 1");
				while (rows.next()) {
					// Any table other than the bookmark table is read as groups.
					if (BOOKMARK_TABLE.equals(tableName)) {
						Bookmark bookmark = new Bookmark(rows.getString("chromosome"), rows.getInt("start_position"),
								rows.getInt("stop_position"), rows.getString("bookmark_name"), rows.getString("bookmark_group_name"));
						bookmark.setId(rows.getInt("bookmark_id"));
						bookmark.setLastModifiedTime(rows.getTimestamp("last_modified_time"));
						entities.add(bookmark);
					} else {
						// The integer key becomes the string group ID that bookmarks are matched
						// against. The bookmark list stays null here and is filled later by
						// Bookmarks.reloadData.
						entities.add(new BookmarkGroup(String.valueOf(rows.getInt("bookmark_group_id")),
								rows.getString("bookmark_group_name"), null));
					}
				}
			} finally {
				connection.close();
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return entities;
	}
}
