/*
 * Reads cursor columns by name. A missing column throws IllegalArgumentException.
 */
package app.util

import android.database.Cursor

fun Cursor.getInt(columnName: String) = getInt(getColumnIndexOrThrow(columnName))

fun Cursor.getLong(columnName: String) = getLong(getColumnIndexOrThrow(columnName))

fun Cursor.getString(columnName: String) = getString(getColumnIndexOrThrow(columnName))
