/*
 * Drives the OperationMatrix MIDlet end to end in the headless MicroEmulator; start launches a
 * fresh instance before each test and keeps its Display and first Form. The helpers then act as a
 * user would: options picks a menu entry and fills the size fields, table finds the grid, press
 * fires a soft key through the emulator's DisplayAccess, and settle waits for the event thread so
 * the next read sees the new screen. shown flattens the current Alert or the Form's items into
 * text, and assertShows looks for a substring of it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.util.MIDletSystemProperties;
import org.microemu.device.ui.CommandUI;

/**
 * Runs the MIDlet in MicroEmulator headless and presses its soft keys, from the menu to the
 * result, reading what the screen shows.
 */
public class OperationMatrixTest
{
  private OperationMatrix midlet;
  private Display display;
  private Form form;

  @Before
  public void start() throws Exception
  {
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "OperationMatrix"});
    midlet = (OperationMatrix) MIDletBridge.getCurrentMIDlet();
    display = Display.getDisplay(midlet);
    // settle lets queued screen changes finish before the menu Form is taken.
    settle();
    // The helpers keep reading this same Form; the tests' assertEquals(form, display.getCurrent())
    // checks show that the MIDlet changes its items rather than replacing it.
    form = (Form) display.getCurrent();
  }

  @Test
  public void startShowsTheMenu() throws Exception
  {
    assertEquals("Operation Matrix v1.0", form.getTitle());
    // Eight menu entries, which the tests pick by index: 0 transpose, 1 multiplication, 2 inverse,
    // 3 adjoint, 4 determinant, 5 equations, 6 addition, 7 subtraction.
    assertEquals(8, ((ChoiceGroup) form.get(0)).size());
    assertTrue(form.get(1) instanceof ImageItem);
    assertEquals("[Exit, OK, Mobile Prop, About]", labels());
  }

  @Test
  public void exitEndsTheMidlet() throws Exception
  {
    // The ended MIDlet's screen takes no more events, so the press is not waited on.
    Command exit = commands().get(0);
    assertEquals("Exit", exit.getLabel());
    access().commandAction(exit, form);
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof OperationMatrix);
  }

  @Test
  public void transposeWithACellTypedIn() throws Exception
  {
    options(0, "2", "3");
    Table table = table();
    // A 2 x 3 grid with its last cell set to 0, which the editor later changes to 6.
    table.setVal(new int[][] {{1, 2, 3}, {4, 5, 0}});
    // Down and right to the last cell; one more step right leaves the grid.
    int[] rect = new int[4];
    // The first DOWN only gives the item focus at row 0, column 0, so three more steps are needed
    // to reach row 1, column 2.
    assertTrue(table.traverse(Canvas.DOWN, 100, 100, rect));
    for (int dir : new int[] {Canvas.DOWN, Canvas.RIGHT, Canvas.RIGHT})
    {
      assertTrue(table.traverse(dir, 100, 100, rect));
    }
    assertFalse(table.traverse(Canvas.RIGHT, 100, 100, rect));
    // Select, as the host's FIRE key does, opens the cell's editor.
    Method select = Item.class.getDeclaredMethod("select");
    select.setAccessible(true);
    // select is not public on Item, so it is called through reflection.
    select.invoke(table);
    settle();
    TextBox box = (TextBox) display.getCurrent();
    assertEquals("0", box.getString());
    box.setString("6");
    press("OK");
    assertEquals(form, display.getCurrent());
    press("Calc");
    // [[1, 2, 3], [4, 5, 6]] transposed; the second Calc then leads back to the menu.
    assertShows("MATRIX TRANSPOSE [[1, 4], [2, 5], [3, 6]]");
    press("Calc");
    assertTrue(form.get(0) instanceof ChoiceGroup);
    assertEquals("[Exit, OK, Mobile Prop, About]", labels());
  }

  @Test
  public void multiplication() throws Exception
  {
    // A 2 x 3 matrix times a 3 x 2 matrix; each Calc accepts one input table, and the first entry
    // is 1*7 + 2*9 + 3*11 = 58.
    options(1, "2", "3", "3", "2");
    table().setVal(new int[][] {{1, 2, 3}, {4, 5, 6}});
    press("Calc");
    table().setVal(new int[][] {{7, 8}, {9, 10}, {11, 12}});
    press("Calc");
    assertShows("MATRIX MULTIPLIED [[58, 64], [139, 154]]");
  }

  @Test
  public void determinantOfOrderTwoAndFour() throws Exception
  {
    // Operation 4 with the size taken from the array: 1*4 - 2*3 = -2.
    square(4, new int[][] {{1, 2}, {3, 4}});
    assertShows("Det = -2");
    press("Calc");
    square(4, new int[][] {{2, 0, 1, 3}, {1, 1, 0, 2}, {0, 3, 1, 1}, {4, 0, 2, 1}});
    assertShows("Det = -25");
  }

  @Test
  public void equationsOfTwoThreeAndFourUnknowns() throws Exception
  {
    // Each table has a header row of unknowns plus C, the constant column, so rows.length - 1 is
    // the number of unknowns: x + y = 3 and x - y = 1 give x = 2, y = 1.
    equation(new String[][] {{"X", "Y", "C"}, {"1", "1", "3"}, {"1", "-1", "1"}});
    assertShows("SOLUTION\nX = 2\nY = 1");
    press("Calc");
    equation(new String[][] {{"X", "Y", "Z", "C"}, {"1", "1", "1", "6"}, {"1", "-1", "0", "-1"},
      {"0", "1", "1", "5"}});
    assertShows("SOLUTION\nX = 1\nY = 2\nZ = 3");
    press("Calc");
    equation(new String[][] {{"W", "X", "Y", "Z", "C"}, {"2", "1", "0", "0", "4"},
      {"0", "1", "1", "0", "5"}, {"0", "0", "1", "1", "7"}, {"1", "0", "0", "1", "5"}});
    assertShows("SOLUTION\nW = 1\nX = 2\nY = 3\nZ = 4");
  }

  @Test
  public void inverseOfTwoAndThree() throws Exception
  {
    square(2, new int[][] {{1, 2}, {3, 4}});
    // The determinant is 1*4 - 2*3 = -2, so the inverse is the adjoint [[4, -2], [-3, 1]] divided
    // by -2, with fractions printed as p/q.
    assertShows("MATRIX INVERSE [[-2, 1], [3/2, -1/2]]");
    press("Calc");
    square(2, new int[][] {{1, 2, 3}, {0, 1, 4}, {5, 6, 0}});
    assertShows("MATRIX INVERSE [[-24, 18, 5], [20, -15, -4], [-5, 4, 1]]");
  }

  @Test
  public void adjointOfTwoAndThree() throws Exception
  {
    square(3, new int[][] {{1, 2}, {3, 4}});
    assertShows("MATRIX ADJOINT [[4, -2], [-3, 1]]");
    press("Calc");
    square(3, new int[][] {{2, 0, 1}, {1, 3, 2}, {1, 1, 2}});
    assertShows("MATRIX ADJOINT [[4, 1, -3], [0, 3, -3], [-2, -2, 6]]");
    press("Calc");
    // A singular matrix has an adjoint too.
    square(3, new int[][] {{1, 2}, {2, 4}});
    assertShows("MATRIX ADJOINT [[4, -2], [-2, 1]]");
  }

  @Test
  public void inverseOfASingularMatrix() throws Exception
  {
    square(2, new int[][] {{1, 2}, {2, 4}});
    // 1*4 - 2*2 = 0, so only this message is shown.
    assertShows("Determinent = 0\nInverse Not Possible");
  }

  @Test
  public void addition() throws Exception
  {
    addOrSubtract(6);
    assertShows("Matrix ADDED [[5, 5], [5, 5]]");
  }

  @Test
  public void subtraction() throws Exception
  {
    addOrSubtract(7);
    assertShows("Matrix SUBTRACTED [[-3, -1], [1, 3]]");
  }

  @Test
  public void aboutOnAnInputTableLeavesItAsItWas() throws Exception
  {
    options(0, "2", "2");
    table().setVal(new int[][] {{1, 2}, {3, 4}});
    press("About");
    // About raises an Alert over the input table; after OK, the cells typed before are still
    // there.
    assertShows("About\nOperation Matrix v1.0");
    press("OK");
    assertShows("Matrix Table [[1, 2], [3, 4]]");
    press("Calc");
    assertShows("MATRIX TRANSPOSE [[1, 3], [2, 4]]");
  }

  @Test
  public void mobilePropOnTheMenuLeavesItAsItWas() throws Exception
  {
    press("Mobile Prop");
    // The expected platform is read from the emulator's own system properties.
    assertShows("Mobile Prop\nPlatform: " + MIDletSystemProperties.getProperty("microedition.platform"));
    press("OK");
    assertEquals(form, display.getCurrent());
    assertTrue(form.get(0) instanceof ChoiceGroup);
  }

  @Test
  public void mistakesShowTheirAlert() throws Exception
  {
    options(0, "", "3");
    assertShows("Error\nYou Must Enter Row(s)");
    // Dismissed, the options screen is back and waits for the fields to be mended.
    press("Back");
    assertEquals(form, display.getCurrent());
    ((TextField) form.get(0)).setString("2");
    press("OK");
    assertShows("Matrix Table [[, , ], [, , ]]");
    // start launches a new MIDlet, so each case begins again at the menu.
    start();
    options(2, "5");
    assertShows("Error\nYou Must Enter b/w (2-4)");
    start();
    options(0, "6", "2");
    assertShows("Error\nYou Must Enter b/w (2-5)");
    start();
    options(1, "2", "-2", "-2", "2");
    assertShows("Error\nYou Must Enter Matrix Greater then 1");
    start();
    options(1, "2", "3", "2", "3");
    // 2 x 3 times 2 x 3: the first matrix's 3 columns don't match the second's 2 rows.
    assertShows("Error\nCannot Perform Multiplication");
    start();
    options(6, "2", "2", "2", "3");
    assertShows("Error\nCannot Perform Addition");
    start();
    options(7, "2", "2", "3", "2");
    assertShows("Error\nCannot Perform Subtraction");
    start();
    // x + y = 1 and x + y = 2 have no common solution.
    equation(new String[][] {{"X", "Y", "C"}, {"1", "1", "1"}, {"1", "1", "2"}});
    assertShows("SOLUTION\nMatrix Inconsistant");
    // Inconsistent too when only some numerators are 0.
    press("Calc");
    equation(new String[][] {{"X", "Y", "C"}, {"1", "0", "1"}, {"1", "0", "2"}});
    assertShows("SOLUTION\nMatrix Inconsistant");
    press("Calc");
    equation(new String[][] {{"X", "Y", "Z", "C"}, {"1", "0", "0", "1"}, {"1", "0", "0", "2"},
      {"0", "1", "1", "0"}});
    assertShows("SOLUTION\nMatrix Inconsistant");
    press("Calc");
    equation(new String[][] {{"W", "X", "Y", "Z", "C"}, {"1", "0", "0", "0", "1"},
      {"1", "0", "0", "0", "2"}, {"0", "1", "0", "0", "3"}, {"0", "0", "1", "1", "0"}});
    assertShows("SOLUTION\nMatrix Inconsistant");
  }

  private void addOrSubtract(int op) throws Exception
  {
    // Both operands are 2 x 2: [[1, 2], [3, 4]] then [[4, 3], [2, 1]], which gives 5 in every cell
    // when added and [[-3, -1], [1, 3]] when the second is subtracted.
    options(op, "2", "2", "2", "2");
    table().setVal(new int[][] {{1, 2}, {3, 4}});
    press("Calc");
    table().setVal(new int[][] {{4, 3}, {2, 1}});
    press("Calc");
  }

  private void square(int op, int[][] m) throws Exception
  {
    options(op, "" + m.length);
    table().setVal(m);
    press("Calc");
  }

  private void equation(String[][] rows) throws Exception
  {
    // The one size field is the number of unknowns. The header row is checked before setVal
    // overwrites the whole grid, header included.
    options(5, "" + (rows.length - 1));
    // Arrays.toString(rows[0]) is, for example, [X, Y, C], and assertShows matches a substring, so
    // this checks the table's first row as deepToString prints it.
    assertShows("Equation Table [" + Arrays.toString(rows[0]));
    table().setVal(rows);
    press("Calc");
  }

  // From the menu: select the operation, OK, type the size fields in order, OK.
  private void options(int op, String... sizes) throws Exception
  {
    ((ChoiceGroup) form.get(0)).setSelectedIndex(op, true);
    press("OK");
    int k = 0;
    // Size fields are filled in form order, so sizes lists them as they appear, for example rows
    // then columns of each matrix.
    for (int i = 0; i < form.size(); i++)
    {
      if (form.get(i) instanceof TextField)
      {
        ((TextField) form.get(i)).setString(sizes[k++]);
      }
    }
    press("OK");
  }

  private Table table()
  {
    for (int i = 0; i < form.size(); i++)
    {
      if (form.get(i) instanceof Table)
      {
        return (Table) form.get(i);
      }
    }
    throw new AssertionError("no table on " + shown());
  }

  // What the screen shows, an item a line: a table as its label and its cells.
  private String shown()
  {
    Displayable d = display.getCurrent();
    // An Alert gives its title and message on two lines; otherwise the items of the kept Form are
    // listed.
    if (d instanceof Alert)
    {
      return d.getTitle() + "\n" + ((Alert) d).getString();
    }
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < form.size(); i++)
    {
      Item item = form.get(i);
      text.append(item.getLabel() == null ? "" : item.getLabel());
      if (item instanceof Table)
      {
        // deepToString gives rows such as [[1, 2], [3, 4]], the form the assertions expect; empty
        // cells show as [, , ].
        text.append(" ").append(Arrays.deepToString(((Table) item).cells));
      }
      else if (item instanceof TextField)
      {
        text.append(((TextField) item).getString());
      }
      else if (item instanceof StringItem)
      {
        text.append(((StringItem) item).getText());
      }
      text.append("\n");
    }
    return text.toString();
  }

  private void assertShows(String expected)
  {
    String shown = shown();
    // A substring test, so the expected text may be just the start of a screen.
    if (!shown.contains(expected))
    {
      fail("expected to show\n" + expected + "\nbut showed\n" + shown);
    }
  }

  private DisplayAccess access()
  {
    return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  private Vector<Command> commands()
  {
    Vector<Command> commands = new Vector<Command>();
    // Commands are read from the emulator's UI for the current screen, in the order it lists them,
    // which labels() compares against.
    Vector ui = access().getCurrentUI().getCommandsUI();
    for (int i = 0; i < ui.size(); i++)
    {
      commands.add(((CommandUI) ui.elementAt(i)).getCommand());
    }
    return commands;
  }

  private String labels()
  {
    Vector<String> labels = new Vector<String>();
    for (Command c : commands())
    {
      labels.add(c.getLabel());
    }
    return labels.toString();
  }

  // Presses the soft key with this label on the screen that is showing, as the host does.
  private void press(String label) throws Exception
  {
    for (Command c : commands())
    {
      if (c.getLabel().equals(label))
      {
        // Sent through the emulator as a soft-key press, so the MIDlet's command listener runs as
        // it would on a device; settle then waits for any screen it asked for.
        access().commandAction(c, display.getCurrent());
        settle();
        return;
      }
    }
    fail("no " + label + " on " + shown());
  }

  // Waits until the host's event thread has shown every screen asked for so far.
  private void settle() throws InterruptedException
  {
    final CountDownLatch done = new CountDownLatch(1);
    // callSerially runs the Runnable after the events already queued, so the countdown marks that
    // they are done; a wait of more than five seconds fails the test.
    display.callSerially(new Runnable()
    {
      public void run()
      {
        done.countDown();
      }
    });
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }
}
