package com.daldenex.tools;

/**
 * @see 存放一些公共变量
 * @see
 */
public class Config {
	public static String ShowListTitleText;//存放点击列表上面的标题
	public static String showTextTitleText;//存放点击内容知识点标题的变量标题
	/**
	 * Both stay zero until MainActivity.onCreate fills them; layout sizes divide these values.
	 */
	public static int deviceWidth = 0;//存放屏幕的宽度
	public static int deviceHeight = 0;//存放屏幕高度
}
