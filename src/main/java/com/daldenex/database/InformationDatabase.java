/*
 * Reads a bundled SQLite content database of main titles, titles, subheadings and explanatory
 * texts, and clears lock flags on titles and subheadings. The constructor copies the database file
 * into the app's private files directory the first time, then opens one shared connection in db.
 * Every query and update goes through that connection. Several methods close it in finally, so
 * after calling one of them the caller must call openDatabase() before using the same instance
 * again. Each method catches all exceptions and returns its default: an empty list, an empty
 * string or false.
 */
package com.daldenex.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.example.clanguage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class InformationDatabase {
	
	/**
	 * Joined with DATABASE_PATH in both openDatabase overloads, so the copy step and the reopen
	 * step resolve to the same file.
	 */
	private final String DATABASE_FILENAME = "CLanguageInformation1.0.db";
	private final String DATABASE_PATH;
	
	// 表名
	private static final String MAIN_TITLE_TABLE = "main_title_data";
	private static final String TITLE_TABLE = "title_data";
	private static final String SUBHEADING_TABLE = "subheading_data";
	private static final String INFORMATION_TEXT_TABLE = "information_text";
	
	// 列名
	private static final String _ID = "_id";
	private static final String MAIN_TEXT = "main_text";
	private static final String MAIN_TITLE = "main_title";
	private static final String TITLE_ID = "title_id";
	private static final String TITLE_TEXT = "title_text";
	private static final String SUBHEADING_ID = "subheading_id";
	private static final String SUBHEADING_TEXT = "subheading_text";
	private static final String INFORMATION_TEXT = "information_text";
	private static final String ISLOCK = "islock";
	
	private SQLiteDatabase db;// 打开或者创建一个数据库

	public InformationDatabase(Context context) {

		// Must be assigned before openDatabase(context) runs, because that method builds the
		// directory and file path from it.
		DATABASE_PATH = context.getFilesDir().getAbsolutePath()+"/CLanguageInformation";
		// Stays null if copying or opening failed; every method then fails inside its try block
		// and returns its default.
		db = openDatabase(context); 

	}

	// 查询目录列表
	public List<String> select_main_title_data() {
		// 初始化
		List<String> showTitle = new ArrayList<String>();

		// Rows are added in the order SQLite returns them; if an exception occurs, the rows
		// already added are still returned.
		try {
			String sql = "select main_text from " + MAIN_TITLE_TABLE;

			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				showTitle.add(cursor.getString(cursor.getColumnIndex(MAIN_TEXT)));
			}
			cursor.close();

		} catch (Exception e) {
		}

		finally {
			// Closes the shared connection even on success, so later queries on this instance
			// return defaults until openDatabase() is called.
			if (db != null) {
				db.close();
			}
		}

		return showTitle;
	}
	
	//查询第1次标题列表
	public List<String> select_title_data(String mainTitle) {
		// 初始化
		List<String> showTitle = new ArrayList<String>();

		try {
			// The main title is bound as a parameter; the query returns one title_text per
			// matching row.
			String sql = "select title_text from " + TITLE_TABLE + " where "+MAIN_TITLE +" = ?";

			String [] selection = {mainTitle};
			
			Cursor cursor = db.rawQuery(sql, selection);
			while (cursor.moveToNext()) {
				showTitle.add(cursor.getString(cursor.getColumnIndex(TITLE_TEXT)));
			}
			cursor.close();

		} catch (Exception e) {
		}

		return showTitle;
	}
	
	//查询第1次标题数据库锁情况
	public List<String> select_title_islock_data(String mainTitle) {
		// 初始化
		List<String> lockFlags = new ArrayList<String>();

		try {
			// Same table and filter as select_title_data, but it returns the islock column as
			// strings.
			String sql = "select islock from " + TITLE_TABLE + " where "+MAIN_TITLE +" = ?";

			String [] selection = {mainTitle};
			
			Cursor cursor = db.rawQuery(sql, selection);
			while (cursor.moveToNext()) {
				lockFlags.add(cursor.getString(cursor.getColumnIndex(ISLOCK)));
			}
			cursor.close();

		} catch (Exception e) {
		}

		return lockFlags;
	}
	
	//查询第2次标题列表
	public List<String> select_subheading_data(String mainTitle,String titleId) {
		// 初始化
		List<String> showTitle = new ArrayList<String>();

		try {
			// Subheadings are keyed by the pair of main title and title id.
			String sql = "select subheading_text from " + SUBHEADING_TABLE + " where "+MAIN_TITLE +" = ? and "+ TITLE_ID +" = ?";

			String [] selection = {mainTitle,titleId};
			
			Cursor cursor = db.rawQuery(sql, selection);
			while (cursor.moveToNext()) {
				showTitle.add(cursor.getString(cursor.getColumnIndex(SUBHEADING_TEXT)));
			}
			cursor.close();

		} catch (Exception e) {
		}

		return showTitle;
	}
	
	//查询第2次标题数据库锁情况
	public List<String> select_subheading_islock_data(String mainTitle,String titleId) {
		// 初始化
		List<String> lockFlags = new ArrayList<String>();

		try {
			// Same filter as select_subheading_data, but it reads islock instead of the text.
			String sql = "select islock from " + SUBHEADING_TABLE + " where "+MAIN_TITLE +" = ? and "+ TITLE_ID +" = ?";

			String [] selection = {mainTitle,titleId};
			
			Cursor cursor = db.rawQuery(sql, selection);
			while (cursor.moveToNext()) {
				lockFlags.add(cursor.getString(cursor.getColumnIndex(ISLOCK)));
			}
			cursor.close();

		} catch (Exception e) {
		}

		return lockFlags;
	}
	
	//查询解释内容
	public String select_information_text(String Id) {
		// 初始化
		String informationText = "";

		try {
			// If several rows match, the loop keeps the last one; if none match, "" is returned.
			String sql = "select information_text from " + INFORMATION_TEXT_TABLE + " where "+ _ID + " = ?";

			String [] selection = {Id};
			
			Cursor cursor = db.rawQuery(sql, selection);
			while (cursor.moveToNext()) {
				informationText = cursor.getString(cursor.getColumnIndex(INFORMATION_TEXT));
			}
			cursor.close();

		} catch (Exception e) {
		}

		finally {
			// Closes the shared connection; openDatabase() must be called before the next query.
			if (db != null) {
				db.close();
			}
		}

		return informationText;
	}
	
	
  //查询第2次标题ID
	public String select_ID_information_text(String mainTitle,String titleId,String subheading_id) {
		// 初始化
		String textId = "";

		try {
			
			String sql ;
			Cursor cursor ;
			
			// Compares against the four-letter text "null", not a null reference; a null argument
			// throws, is caught and gives "". The "null" case filters on main title and title id
			// only.
			if(subheading_id.equals("null")){
				
				sql = "select _id from " + INFORMATION_TEXT_TABLE + " where "+MAIN_TITLE +" = ? and "+ TITLE_ID +" = ?";
				String [] selection = {mainTitle,titleId};
				cursor = db.rawQuery(sql, selection);
				
			}else{
				
				sql = "select _id from " + INFORMATION_TEXT_TABLE + " where "+MAIN_TITLE +" = ? and "+ TITLE_ID +" = ? and "+ SUBHEADING_ID +" = ?";
				String [] selection = {mainTitle,titleId,subheading_id};
				cursor = db.rawQuery(sql, selection);
			}
			
			int id;
			// The last matching row wins. The parse round-trip normalises the id: "007" gives 7
			// and then "7". A non-numeric value throws and is caught, so the raw string read just
			// before is returned.
			while (cursor.moveToNext()) {
				textId = cursor.getString(cursor.getColumnIndex(_ID));
				id = Integer.parseInt(textId);
				textId = id+"";
			}
			cursor.close();

		} catch (Exception e) {
		}

		return textId;
	}
	
	 //查询小标题
	public String select_Id_subheading_data(String Id) {
		// 初始化
		String showTitle = "";

		String mainTitle = "";
		String titleId = "";
		String subheading_id="";
		
		try {
			
			// select * reads all three keys of the text row; if no row matches, they stay empty
			// strings.
			String sql = "select * from " + INFORMATION_TEXT_TABLE + " where "+ _ID + " = ?";
			Cursor cursor = db.rawQuery(sql, new String[]{Id});
			while (cursor.moveToNext()) {
				mainTitle = cursor.getString(cursor.getColumnIndex(MAIN_TITLE));
				titleId = cursor.getString(cursor.getColumnIndex(TITLE_ID));
				subheading_id = cursor.getString(cursor.getColumnIndex(SUBHEADING_ID));
			}
			cursor.close();
			
			// A subheading id of "0" marks text that belongs directly to a title, so the title
			// table is read; any other value, including "" when no row matched, reads the
			// subheading table.
			if(subheading_id.equals("0")){
				
				sql = "select * from " + TITLE_TABLE + " where "+MAIN_TITLE +" = ? and "+ TITLE_ID +" = ?";
				
				cursor = db.rawQuery(sql, new String[]{mainTitle,titleId});
				while (cursor.moveToNext()) {
					
					// Returns the islock value itself unless it is "0", which swaps in the text;
					// for example islock "1" returns "1", while islock "0" returns the title_text.
					showTitle = cursor.getString(cursor.getColumnIndex(ISLOCK ));
					
					if(showTitle.equals("0")){
						showTitle = cursor.getString(cursor.getColumnIndex(TITLE_TEXT));
					}
				}
				
			}else{
				
				sql = "select * from " + SUBHEADING_TABLE + " where "+MAIN_TITLE +" = ? and "+ TITLE_ID +" = ? and "+ SUBHEADING_ID +" = ?";
				
				cursor = db.rawQuery(sql, new String[]{mainTitle,titleId,subheading_id});
				while (cursor.moveToNext()) {
					
					showTitle = cursor.getString(cursor.getColumnIndex(ISLOCK));
					if(showTitle.equals("0")){
						showTitle = cursor.getString(cursor.getColumnIndex(SUBHEADING_TEXT));
					}
				}
				
			}
			cursor.close();
			

		} catch (Exception e) {
		}

		return showTitle;
	}
	
	
	/**
	 * 更新数据库锁
	 * 
	 *     1判断是一级还是二级目录
	 *     2如果一级目录 则更新
	 *     3如果二级目录，则更新二级目录
	 */
	public boolean up_islock_data(int mainTitle , int titleId ,int subheading_id){
		
		// Becomes true when execSQL did not throw, whether or not any row matched.
		boolean isUp = false;
		
		try {
			
			String sql;
			// Here -1, not 0, selects a title-level unlock; the integers are bound as parameters.
			if(subheading_id == -1){
				sql = "update "+ TITLE_TABLE +" set "+ ISLOCK +" = ? where "+ MAIN_TITLE +" = ? and "+ TITLE_ID +" = ?";
				// Writes 0, the value select_Id_subheading_data treats as unlocked.
				db.execSQL(sql, new Object[]{0,mainTitle,titleId});
			}else{
				sql = "update "+ SUBHEADING_TABLE +" set "+ ISLOCK +" = ? where "+ MAIN_TITLE +" = ? and "+ TITLE_ID +" = ? and "+SUBHEADING_ID+" = ?";
				db.execSQL(sql, new Object[]{0,mainTitle,titleId,subheading_id});
			}
			
			isUp = true;
			
		} catch (Exception e) {
			
		}finally {
			// Closes the shared connection after the update.
			if (db != null) {
				db.close();
			}
		}
		
		return isUp;
	}
	
	
	
	/**
	 * 根据Id解锁对应的标题
	 */
	public boolean select_Id_sup_islock_data(String Id){
		
		boolean isUp = false;
		
		//初始化
		String mainTitle = "";
		String titleId = "";
		String subheading_id="";
		String sql;
		
		try {

			// First resolves the keys from the text row with this id, then updates the matching
			// title or subheading row.
			sql = "select * from " + INFORMATION_TEXT_TABLE + " where "+ _ID + " = ?";
			Cursor cursor = db.rawQuery(sql, new String[]{Id});
			while (cursor.moveToNext()) {
				mainTitle = cursor.getString(cursor.getColumnIndex(MAIN_TITLE));
				titleId = cursor.getString(cursor.getColumnIndex(TITLE_ID));
				subheading_id = cursor.getString(cursor.getColumnIndex(SUBHEADING_ID));
			}
			cursor.close();
			
			// Uses the same "0" rule as select_Id_subheading_data, unlike the -1 rule in
			// up_islock_data.
			if(subheading_id.equals("0")){
				sql = "update "+ TITLE_TABLE +" set "+ ISLOCK +" = ? where "+ MAIN_TITLE +" = ? and "+ TITLE_ID +" = ?";
				db.execSQL(sql, new Object[]{0,mainTitle,titleId});
			}else{
				sql = "update "+ SUBHEADING_TABLE +" set "+ ISLOCK +" = ? where "+ MAIN_TITLE +" = ? and "+ TITLE_ID +" = ? and "+SUBHEADING_ID+" = ?";
				db.execSQL(sql, new Object[]{0,mainTitle,titleId,subheading_id});
			}
			
			isUp = true;
			
		} catch (Exception e) {
		}

		finally {
			if (db != null) {
				db.close();
			}
		}

		return isUp;
	}
	
	
	/*
	 * 判断是否有这个数据库 
	 */
	private SQLiteDatabase openDatabase(Context context) {
		
		SQLiteDatabase db = null;
		
		try {
			
			String databaseFilename = DATABASE_PATH + "/"
					+ DATABASE_FILENAME;
			File dir = new File(DATABASE_PATH);
			// mkdir creates only the last directory level; its parent, the app files directory, is
			// supplied by the Context.
			if (!dir.exists()){// 没有该目录
				dir.mkdir();// 创建目录
			}	
			
			// The copy happens only when the file is absent, so an existing copy, with any cleared
			// lock flags, is kept across runs.
			if (!(new File(databaseFilename)).exists()) {
				
				File legacyFile = new File(Environment.getExternalStorageDirectory(), "CLanguageInformation/" + DATABASE_FILENAME);
				// A readable file at this external-storage path is preferred; otherwise the
				// bundled raw resource is the source.
				InputStream is = legacyFile.isFile() && legacyFile.canRead()
						? new FileInputStream(legacyFile)
						: context.getResources().openRawResource(R.raw.crazy_cocalism);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// read returns -1 at end of stream, which ends the loop; each write uses only the
				// bytes actually read.
				while((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				
				fos.close();
				is.close();

			}
			
			//打开或者创建数据库
			db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
			
		} catch (Exception e) {
		}

		// Null when the copy or the open threw.
		return db;
	}
	
	/**
	 * Reopens the already-copied file without the copy step, and does not catch exceptions; this
	 * is used after a method has closed the connection.
	 */
	public void openDatabase()
	{
		db = SQLiteDatabase.openOrCreateDatabase(DATABASE_PATH + "/"+ DATABASE_FILENAME, null);
	}
	
	public void closeDatabase()
	{
		// The null check covers a constructor whose open failed.
		if (db != null) {
			db.close();
		}
	}

}
