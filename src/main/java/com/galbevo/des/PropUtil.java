/*
 * Static helpers read int and boolean settings from a Properties object and fall back to a caller
 * default when the entry is missing or unusable. Each lookup goes through getProp, which checks
 * the raw table entry before the string-property view; getInt or getBoolean then convert whatever
 * came back.
 */
package com.galbevo.des;

import java.util.Properties;

public class PropUtil {
   private PropUtil() {
   }

   public static int getIntProperty(Properties prop, String name,
         int defaultValue) {
      return getInt(getProp(prop, name), defaultValue);
   }

   public static boolean getBooleanProperty(Properties prop, String name,
         boolean defaultValue) {
      return getBoolean(getProp(prop, name), defaultValue);
   }

   public static boolean getBooleanSystemProperty(String name,
         boolean defaultValue) {
      try {
         return getBoolean(getProp(System.getProperties(), name), defaultValue);
      } catch (SecurityException ex) {
         // If reading the whole system property table is refused, fall back to reading just this
         // property, and to the default if that is refused too.
         try {
            String value = System.getProperty(name);
            if (value == null) {
               return defaultValue;
            }
            // Same string rule as getBoolean: with default true only "false" (any case) gives
            // false, so "no" stays true; with default false only "true" gives true.
            if (defaultValue) {
               return !value.equalsIgnoreCase("false");
            } else {
               return value.equalsIgnoreCase("true");
            }
         } catch (SecurityException ex2) {
            return defaultValue;
         }
      }
   }

   private static Object getProp(Properties prop, String name) {
      // get() also returns non-String entries such as an Integer put directly; getProperty()
      // additionally consults the defaults chain but yields only Strings.
      Object v = prop.get(name);
      if (v != null) {
         return v;
      }
      return prop.getProperty(name);
   }

   private static int getInt(Object v, int defaultValue) {
      if (v == null) {
         return defaultValue;
      }
      if (v instanceof String) {
         // An unparseable string such as "12a" is not an Integer either, so it falls through to
         // the default.
         try {
            return Integer.parseInt((String) v);
         } catch (NumberFormatException e) {
         }
      }
      if (v instanceof Integer) {
         return ((Integer) v).intValue();
      } else {
         return defaultValue;
      }
   }

   private static boolean getBoolean(Object v, boolean defaultValue) {
      if (v == null) {
         return defaultValue;
      }
      if (v instanceof String) {
         if (defaultValue) {
            return !((String) v).equalsIgnoreCase("false");
         } else {
            return ((String) v).equalsIgnoreCase("true");
         }
      }

      if (v instanceof Boolean) {
         return ((Boolean) v).booleanValue();
      }

      return defaultValue;
   }
}
