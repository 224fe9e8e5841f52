/*
 * Looks up wizard UI strings in a resource bundle loaded once when the class initialises. If
 * loading fails, the bundle stays null and getString returns the key between exclamation marks, so
 * "X.Title" becomes "!X.Title!". The formatted variants pass that string to ICU MessageFormat.
 */
package com.zalrato.vdt.ui.wizards;

import com.ibm.icu.text.MessageFormat;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardUIMessages
{
  private static final String BUNDLE_NAME = "com.zalrato.vdt.ui.wizards.WizardUIMessages";

  /**
   * This stays null if the bundle cannot be found.
   */
  private static ResourceBundle RESOURCE_BUNDLE = null;

  static
  {
    try
    {
      RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    }
    catch (MissingResourceException mre)
    {
    }
  }

  private WizardUIMessages()
  {
  }

  public static String getFormattedString(String key, String arg)
  {
    // The single argument is wrapped in a one-element array and fills placeholder {0}.
    return MessageFormat.format(getString(key), new Object[]
      { arg });
  }

  public static String getFormattedString(String key, String[] args)
  {
    return MessageFormat.format(getString(key), args);
  }

  /**
   * Returns the message for the key, or the key wrapped in '!' when the bundle is missing.
   */
  public static String getString(String key)
  {
    if (RESOURCE_BUNDLE == null)
    {
      return '!' + key + '!';
    }
    // A key absent from a loaded bundle makes ResourceBundle.getString throw
    // MissingResourceException; there is no fallback at this point.
    return RESOURCE_BUNDLE.getString(key);
  }
}
