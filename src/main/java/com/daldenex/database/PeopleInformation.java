/*
 * Stores the reader's display settings and a name in a private SharedPreferences file. Each getter
 * reads its key with a default and caches the value in a field before returning it. Each setter
 * writes the key and commits at once, so the stored file, not the fields, is the source of truth.
 */
package com.daldenex.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.example.clanguage.R;

public class PeopleInformation {
	
	/**
	 * Every getter reads from this instance.
	 */
	private SharedPreferences peopleInformation;//获取储存文件
	/**
	 * Created once and reused by every setter; each setter commits only its own key.
	 */
	private SharedPreferences.Editor informationEditor;//编辑存储部分
	
	private int textSize;//字体大小
	private int textColor;//字体颜色
	private int textSizeSelect;
	private int textColorSelect;
	private int readBackPicture;
	private int readBackPictureSelect;
	private String backGroundImageFilePath;
	
	private String name;
	
	public PeopleInformation(Context context) {
		
		peopleInformation = context.getSharedPreferences("eliminateLolPeopleInformation", Context.MODE_PRIVATE);//设置数据储存
		informationEditor = peopleInformation.edit();//编辑储存
	}
	
	public int getTextSize() {
		// Falls back to 20 when the key was never written.
		textSize = peopleInformation.getInt("textSize", 20);
		return textSize;
	}
	
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		
		informationEditor.putInt("textSize", this.textSize);//添加可以编辑
		// commit writes synchronously and returns whether it succeeded; that result is ignored
		// here.
		informationEditor.commit();//提交更改
	}
	
	public int getTextColor() {
		// Falls back to Color.WHITE, stored as an ARGB int.
		textColor = peopleInformation.getInt("textColor", Color.WHITE);
		return textColor;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
		
		informationEditor.putInt("textColor", this.textColor);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	public int getTextSizeSelect() {
		// Falls back to 1 when unset.
		textSizeSelect = peopleInformation.getInt("textSizeSelect", 1);
		return textSizeSelect;
	}
	
	public void setTextSizeSelect(int textSizeSelect) {
		this.textSizeSelect = textSizeSelect;
		
		informationEditor.putInt("textSizeSelect", this.textSizeSelect);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	public int getTextColorSelect() {
		// Falls back to 1 when unset.
		textColorSelect = peopleInformation.getInt("textColorSelect", 1);
		return textColorSelect;
	}
	
	public void setTextColorSelect(int textColorSelect) {
		this.textColorSelect = textColorSelect;
		
		informationEditor.putInt("textColorSelect", this.textColorSelect);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	public int getReadBackPicture() {
		// The stored value is a drawable resource id; read_back05 is the default.
		readBackPicture = peopleInformation.getInt("readBackPicture", R.drawable.read_back05);
		return readBackPicture;
	}
	
	public void setReadBackPicture(int readBackPicture) {
		this.readBackPicture = readBackPicture;
		
		informationEditor.putInt("readBackPicture", this.readBackPicture);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	public int getReadBackPictureSelect() {
		// Falls back to 4 when unset.
		readBackPictureSelect = peopleInformation.getInt("readBackPictureSelect", 4);
		return readBackPictureSelect;
	}
	
	public void setReadBackPictureSelect(int readBackPictureSelect) {
		this.readBackPictureSelect = readBackPictureSelect;
		informationEditor.putInt("readBackPictureSelect", this.readBackPictureSelect);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	public String getBackGroundImageFilePath(){
		// Falls back to an empty string when no path has been stored.
		backGroundImageFilePath = peopleInformation.getString("backGroundImageFilePath", "");
		return backGroundImageFilePath;
	}
	
	public void setBackGroundImageFilePath(String backGroundImageFilePath) {
		this.backGroundImageFilePath = backGroundImageFilePath;
		informationEditor.putString("backGroundImageFilePath", this.backGroundImageFilePath);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	public String getName() {
		// Falls back to an empty string when no name has been stored.
		name = peopleInformation.getString("name", "");
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
		informationEditor.putString("name", this.name);//添加可以编辑
		informationEditor.commit();//提交更改
	}
	
	
}
