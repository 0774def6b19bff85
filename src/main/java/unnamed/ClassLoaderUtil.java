package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ClassLoaderUtil
{
	public static Object instantiate(ClassLoader classLoader, String className) 
		throws ClassNotFoundException, IllegalAccessException, InstantiationException 
		{
		Class c;
		if (classLoader == null)
			c = Class.forName(className);
		else
			c = classLoader.loadClass(className);
		return c.newInstance();
		}

		public static ClassLoader getClassLoader() {
		Method m = null;
		try {
		if (threadClass == null) {
			try {
			threadClass = Class.forName("java.lang.Thread");
			} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError (e.getMessage());
			}
		}
		m = threadClass.getMethod("getContextClassLoader", null);
		} catch (NoSuchMethodException e) {
		if (classLoaderUtilClass == null) {
			try {
			classLoaderUtilClass = Class.forName(ClassLoaderUtil.class.getName());
			} catch (ClassNotFoundException e2) {
			throw new NoClassDefFoundError (e2.getMessage());
			}
		}
		return classLoaderUtilClass.getClassLoader();
		}

		try {
		return (ClassLoader) m.invoke(Thread.currentThread(), null);
		} catch (IllegalAccessException e) {
		// This should never occur, as the method that we are calling has public access
		throw new UnknownError(e.getMessage());
		} catch (InvocationTargetException e) {
		// This should never occur, as the method that we are calling does not throw any exceptions
		throw new UnknownError(e.getMessage());
		}
	}

		public static Class threadClass;
		public static Class classLoaderUtilClass;
	}
