/*
 * Checks InformationDatabase against its bundled data: the first-run copy into the app files, a
 * copy on external storage winning over it, and mapping titles and subheadings to section ids. It
 * also checks the neighbour lookups and unlocking by section id.
 */
package com.daldenex.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** Topic 1: section 6 is title 1.2 (no subheadings), 8 is subheading 1.3.2 (locked); section 32 is title 2.4 (locked). */
@RunWith(RobolectricTestRunner.class)
public class InformationDatabaseTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstRunCopiesTheRawDatabaseIntoTheAppFiles() {
		InformationDatabase data = new InformationDatabase(context);
		assertTrue(new File(context.getFilesDir(), "CLanguageInformation/CLanguageInformation1.0.db").isFile());
		assertEquals(10, data.select_main_title_data().size());
	}

	@Test
	public void anOlderCopyOnExternalStorageIsTakenFirst() {
		File dir = new File(Environment.getExternalStorageDirectory(), "CLanguageInformation");
		dir.mkdirs();
		// This file holds only a main_text column and one row, so getting exactly that row proves
		// the external copy was opened; the bundled data would give ten titles.
		SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(new File(dir, "CLanguageInformation1.0.db"), null);
		older.execSQL("create table main_title_data(_id integer primary key, main_text text)");
		ContentValues row = new ContentValues();
		row.put("main_text", "旧版目录");
		older.insert("main_title_data", null, row);
		older.close();
		assertEquals(Arrays.asList("旧版目录"), new InformationDatabase(context).select_main_title_data());
	}

	@Test
	public void sectionIdComesFromTheTitleAloneOrFromItsSubheading() {
		InformationDatabase data = new InformationDatabase(context);
		// The string "null", not a Java null, marks a title without subheadings: title 2 alone
		// maps to section 6, while title 3 with subheading 2 maps to section 8.
		assertEquals("6", data.select_ID_information_text("1", "2", "null"));
		assertEquals("8", data.select_ID_information_text("1", "3", "2"));
	}

	@Test
	public void neighbourLooksUpItsTitleOrOneWhenLocked() {
		InformationDatabase data = new InformationDatabase(context);
		assertEquals("1.2 C语言概述 第2节", data.select_Id_subheading_data("6"));
		assertEquals("1.3.1 要点1", data.select_Id_subheading_data("7"));
		// Both 8 and 32 are locked, so the lookup gives "1" where open sections 6 and 7 give their
		// titles.
		assertEquals("1", data.select_Id_subheading_data("8"));
		assertEquals("1", data.select_Id_subheading_data("32"));
	}

	@Test
	public void unlockBySectionIdOpensTheTitleOrTheSubheading() {
		// Each call uses a new instance and the results are read through yet another, so the
		// unlock must reach the database file.
		assertTrue(new InformationDatabase(context).select_Id_sup_islock_data("32"));
		assertTrue(new InformationDatabase(context).select_Id_sup_islock_data("8"));
		InformationDatabase data = new InformationDatabase(context);
		assertEquals("2.4 数据类型与运算符 第4节", data.select_Id_subheading_data("32"));
		assertEquals("1.3.2 要点2", data.select_Id_subheading_data("8"));
		// Index 6 is title 2.7 (titles are indexed title − 1) and is still "1", so unlocking
		// section 32 opened only title 2.4.
		assertEquals("1", data.select_title_islock_data("2").get(6));
	}
}
