package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Context;

/**
 * Класс поддержки шаблонов стилей всего приложения
 *
 */
public final class AppSingleton {

	private static AppSingleton instance = null;
	/** Контекст приложения. Используется для загрузки шаблонов со стилями текста */
	private Context context = null;

	/**
	 * Конструктор по умолчанию
	 */
	private AppSingleton() {

	}

	/**
	 * Конструктор использующий контекст приложения. Используется для загрузки шаблонов со стилями текста
	 * @param context текущий контекст приложения
	 */
	private AppSingleton(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's context is kept and passed to TextStyles; contexts passed later are
	 * ignored. The lazy init has no synchronization.
	 */
	public static AppSingleton getInstance(Context context) {
		if (AppSingleton.instance == null) {
			AppSingleton.instance = new AppSingleton(context);
			TextStyles.setContext(AppSingleton.instance.context);
		}
		return AppSingleton.instance;
	}
}
