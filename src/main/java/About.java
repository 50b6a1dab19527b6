/*
 * Builds the two Help Alerts: showAbout gives a fixed description of the supported operations with
 * an icon, and showProp gives the platform's microedition system properties, the runtime's total
 * and free memory and the display's colour support. Both hand their text to show, which makes an
 * INFO Alert with no timeout and makes it current on the given Display.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

/**
 * The two Help screens. Each is an Alert that stays until it is dismissed, and dismissing it
 * returns to the screen that was showing.
 */
public class About
{
  static void showAbout(Display d)
  {
    Image image = null;
    // If the icon can't be read, the exception is dropped and the Alert is shown with no image.
    try
    {
      image = Image.createImage("/icons/dog1.jpg");
    }
    catch (IOException ioe)
    {
    }
    show(d, "About", "Operation Matrix v1.0\nTranspose, multiplication, inverse, adjoint, "
      + "determinant, equations, addition and subtraction of matrices.", image);
  }

  static void showProp(Display d)
  {
    Runtime rt = Runtime.getRuntime();
    show(d, "Mobile Prop", "Platform: " + System.getProperty("microedition.platform")
      + "\nConfiguration: " + System.getProperty("microedition.configuration")
      + "\nProfiles: " + System.getProperty("microedition.profiles")
      + "\nLocale: " + System.getProperty("microedition.locale")
      + "\nEncoding: " + System.getProperty("microedition.encoding")
      + "\nTotal memory: " + rt.totalMemory()
      + "\nFree memory: " + rt.freeMemory()
      + "\nColour display: " + d.isColor()
      + "\nColours: " + d.numColors(), null);
  }

  private static void show(Display d, String title, String text, Image image)
  {
    Alert a = new Alert(title, text, image, AlertType.INFO);
    a.setTimeout(Alert.FOREVER);
    d.setCurrent(a);
  }
}
