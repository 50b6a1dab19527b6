/*
 * A MIDlet matrix calculator: a popup menu picks one of eight operations, an options screen asks
 * for sizes, then one or two entry tables collect integers, and a result table or text lines show
 * the answer. All navigation runs through commandAction on the single form f. It uses the OK and
 * Calc commands and a set of boolean step flags to move from menu to options, through each input
 * table, to the result and back. The shared 5x5 buffers mat1, mat2 and matt carry the first input,
 * the second input or scratch minors, and the result from one step to the next. getNumber checks
 * sizes against the chosen operation, and the static determinant helpers and getFraction do the
 * arithmetic and the exact-ratio text.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class OperationMatrix extends MIDlet implements CommandListener
{
  /**
   * Maximum number of characters each row and column field accepts; the values themselves are
   * limited to 2 to 5 by getNumber.
   */
  private static final int NUM_SIZE = 25;
  private final Command exitCmd = new Command("Exit",Command.EXIT,2);
  /**
   * Calc replaces OK on the form once an operation's sizes are accepted, so every later press of
   * it skips the OK branches and only drives the step chain in commandAction.
   */
  private final Command calcCmd = new Command("Calc",Command.SCREEN,1);
  /**
   * OK is on the form from startApp until sizes are accepted, and it comes back when a result is
   * dismissed; its branches in commandAction also test choice, so the same command reads different
   * fields per operation.
   */
  private final Command okCmd   = new Command("OK",Command.SCREEN,3);
  private final Command propCmd = new Command("Mobile Prop",Command.HELP,25);
  private final Command aboutCmd= new Command("About",Command.HELP,30);
  /**
   * rowField1 and colField1 size the first matrix, rowField2 and colField2 the second; these
   * TextField objects are reused on each visit and nothing here clears them, so earlier entries
   * reappear.
   */
  private final TextField rowField1 = new TextField("Enter No Of Row(s)","",NUM_SIZE,TextField.NUMERIC);
  private final TextField colField1 = new TextField("Enter No of Columns(s)","",NUM_SIZE,TextField.NUMERIC);
  private final TextField rowField2 = new TextField("Enter No Of Row(s)","",NUM_SIZE,TextField.NUMERIC);
  private final TextField colField2 = new TextField("Enter No of Columns(s)","",NUM_SIZE,TextField.NUMERIC);
  /**
   * sizeField holds the order of a square matrix or the number of unknowns, for choices 2 to 5,
   * and accepts up to 5 characters.
   */
  private TextField sizeField = new TextField("Enter Your Choice","",5,TextField.NUMERIC);
  /**
   * The option order fixes the meaning of choice: the selected index 0 to 7 is copied into choice
   * when the options screen is built, so Transpose is 0 and Subtraction is 7.
   */
  private final ChoiceGroup cg = new ChoiceGroup("",Choice.POPUP, new String[] {"Transpose","Multiplication",
    "Inverse", "Adjoint","Determinant","Equation","Addition","Subtraction"},null);
  /**
   * tb is replaced by a new Table at each step, so the next step's getInt calls read the table
   * that the previous step put on screen.
   */
  private Table tb;
  /**
   * One shared error alert; each message is set with setString just before the alert is made
   * current.
   */
  private final Alert alert = new Alert("Error","",null,AlertType.ERROR);

  /**
   * isInitialized is true while the menu is showing and the next command should build the options
   * screen. isResultShown is true while a result is showing and the next command should return to
   * the menu.
   */
  private boolean isInitialized = false;
  private boolean isResultShown = false;
  /**
   * These are the step flags for each operation. Each step clears its own flag when it sets the
   * next one, and the last step of each operation sets isResultShown.
   */
  private boolean isT1=false,isT2=false,
                  isM1=false,isM2=false,isM3=false,
                  isM4=false,isM5=false,
                  isA1=false,isA2=false,isA3=false,
                  isA4=false,isA5=false,
                  isD1=false,isD2=false,
                  isE1=false,isE2=false,
                  isI1=false,isI2=false;

  /**
   * Row and Col size the first matrix, Row2 and Col2 the second; irow and icol are the result
   * dimensions, or the order or unknown count for square operations. choice is 12 while the menu
   * is up so no OK branch matches, and invadj keeps 2 for inverse or 3 for adjoint.
   */
  private int Row,Col,Row2,Col2,irow,icol,choice=12,invadj=0;
  /**
   * Resource path of the menu picture; when loading it throws IOException the menu is shown
   * without it.
   */
  String icon="/icons/dog1.jpg";
  /**
   * The 5x5 size matches the largest size getNumber allows. mat1 holds the first input, mat2 the
   * second input or, for inverse and adjoint, a scratch minor, and matt the result; as fields they
   * carry values from one step to the next.
   */
  int[][] mat1 = new int[5][5];
  int[][] mat2 = new int[5][5];
  int[][] matt = new int[5][5];

  /**
   * The only form; each state clears it with deleteAll and appends its own items.
   */
  Form f= new Form("Operation Matrix v1.0");
  protected void startApp()
  {
    // When isInitialized is already true the setup below is skipped, so cg and the picture are not
    // appended to f a second time.
    if (isInitialized)
    {
      return;
    }
    f.append(cg);
    try
    {
      Image image = Image.createImage(icon);
      f.append(image);
    }
    catch (IOException ioe)
    {
    }

    f.addCommand(exitCmd);
    f.addCommand(okCmd);
    f.addCommand(aboutCmd);
    f.addCommand(propCmd);
    f.setCommandListener(this);
    Display.getDisplay(this).setCurrent(f);
    alert.addCommand(new Command("Back",Command.SCREEN,1));
    // Marks the menu as showing, so the first OK press builds the options screen rather than
    // reading any field.
    isInitialized = true;
  }

  protected void destroyApp(boolean unconditional) {}
  protected void pauseApp() {}

  /**
   * Works as a state machine. Exit, About and Mobile Prop return at once and change no state. An
   * OK press with a known choice reads and checks the sizes, sets that operation's first step flag
   * and swaps OK for Calc. The chain below then runs the one state whose flag is set, so a single
   * press can both accept the sizes and show the first entry table.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    // Side effect: As long as the displayed form corresponds to
    // the internal state, isInitialized will be true.
    if (command == exitCmd)
    {
      destroyApp(false);
      notifyDestroyed();
      return;
    }
    else if (command == aboutCmd)
    {
      // Both help commands hand the display to About and return before the state chain, so no step
      // flag changes.
      About.showAbout(Display.getDisplay(this));
      return;
    }
    else if (command == propCmd)
    {
      About.showProp(Display.getDisplay(this));
      return;
    }
    else if (command == okCmd && choice == 0)
    {
      // Fields are read in order and the first bad one stops the branch; getNumber has already
      // shown the alert, and the return keeps the options screen and choice so the user can
      // correct the entry and press OK again.
      try
      {
        Row = getNumber(rowField1, "Row(s)");
        Col = getNumber(colField1, "Column(s)");
        // The entry table is Row by Col, so irow and icol keep those sizes; the result table uses
        // them swapped.
        irow=Row;
        icol=Col;
      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }
      // isInitialized is already false here, so the chain below reaches isT1 in this same call and
      // shows the entry table at once.
      isT1=true;
      // With OK gone and Calc added, later presses match no OK branch and only advance the chain.
      f.removeCommand(okCmd);
      f.addCommand(calcCmd);
    }
    else if (command == okCmd && choice == 1)
    {
      try
      {
        Row = getNumber(rowField1, "Row(s)");
        Col = getNumber(colField1, "Column(s)");
        Row2 = getNumber(rowField2, "Row(s)");
        Col2 = getNumber(colField2, "Column(s)");

        // Multiplication needs the first matrix's column count to equal the second's row count,
        // e.g. 2x3 by 3x4; the result is then Row by Col2, here 2x4.
        if(Col!=Row2)
        {
          alert.setString("Cannot Perform Multiplication");
          Display.getDisplay(this).setCurrent(alert);
          return;
        }
        irow=Row;
        icol=Col2;
      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }
      isM1=true;
      f.removeCommand(okCmd);
      f.addCommand(calcCmd);
    }
    else if (command == okCmd && choice == 4)
    {
      try
      {
        // For determinant the one size is the square order, which getNumber limits to 2 to 4
        // because choice is 4.
        Row = getNumber(sizeField, "Order");
        irow=Row;
      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }
      isD1=true;
      f.removeCommand(okCmd);
      f.addCommand(calcCmd);
    }
    else if (command == okCmd && (choice == 6 || choice == 7) )
    {
      try
      {
        Row = getNumber(rowField1, "Row(s)");
        Col = getNumber(colField1, "Column(s)");
        Row2 = getNumber(rowField2, "Row(s)");
        Col2 = getNumber(colField2, "Column(s)");

        // Addition and subtraction need both matrices to have the same shape, e.g. 3x2 with 3x2;
        // any mismatch shows the alert and leaves the options screen up.
        if(Row!=Row2 || Col!=Col2)
        {
          if(choice==6)
          alert.setString("Cannot Perform Addition");
          else
          alert.setString("Cannot Perform Subtraction");
          Display.getDisplay(this).setCurrent(alert);
          return;
        }
        irow=Row;
        icol=Col;
      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }
      isA1=true;
      f.removeCommand(okCmd);
      f.addCommand(calcCmd);
    }
    else if (command == okCmd && choice == 5 )
    {
      try
      {
        // For equations the number read is the count of unknowns, 2 to 4, which is also the number
        // of equations.
        Row = getNumber(sizeField, "Variable(s)");
        irow=Row;
      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }
      isE1=true;
      f.removeCommand(okCmd);
      f.addCommand(calcCmd);
    }
    else if (command == okCmd && (choice == 2 || choice == 3) )
    {
      try
      {
        // Inverse and adjoint share this branch and the isI steps; invadj, set when the options
        // screen was built, tells them apart later.
        Row = getNumber(sizeField, "Size");
        irow=Row;
      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }
      isI1=true;
      f.removeCommand(okCmd);
      f.addCommand(calcCmd);
    }

    // The chain follows the state order. isInitialized means the menu is showing, so build the
    // options screen. isResultShown means a result is showing, so go back to the menu. The
    // operation steps come after these. isInitialized is already false whenever an OK branch above
    // has just set a step flag, so that step runs in the same call.
    if (isInitialized)
    {
      // show Option
      isInitialized = false;
      f.deleteAll();
      try
      {

      // Each case copies the selected index into choice, so the next OK press takes the matching
      // branch above, and appends exactly the fields that branch will read.
      switch (cg.getSelectedIndex())
      {
        case 0: choice=0;
                f.append(rowField1);
                f.append(colField1);
                break;
        case 1: choice=1;
                f.append("For 1st Matrix");
                f.append(rowField1);
                f.append(colField1);
                f.append("For 2nd Matrix");
                f.append(rowField2);
                f.append(colField2);
                break;
        case 2: choice=2;
                f.append(sizeField);
                f.append("LEGEND:-\n");
                f.append("2 for 2x2\n");
                f.append("3 for 3x3\n");
                f.append("4 for 4x4\n");
                // Remembers 2 for inverse, while case 3 stores 3 for adjoint; isI2 tests it to
                // decide whether to divide by the determinant.
                invadj=choice;
                break;
        case 3: choice=3;
                f.append(sizeField);
                f.append("LEGEND:-\n");
                f.append("2 for 2x2\n");
                f.append("3 for 3x3\n");
                f.append("4 for 4x4\n");
                invadj=choice;
                break;
        case 4: choice=4;
                f.append(sizeField);
                f.append("\nLENGEND For Order:\n");
                f.append("2 for 2x2\n");
                f.append("3 for 3x3\n");
                f.append("4 for 4x4\n");
                break;
        case 5: choice=5;
                f.append(sizeField);
                f.append("\nLENGEND Equation:\n");
                f.append("2 for 2 Variable\n");
                f.append("3 for 3 Variable\n");
                f.append("4 for 4 Variable\n");
                break;
        case 6: choice=6;
                f.append("For 1st Matrix");
                f.append(rowField1);
                f.append(colField1);
                f.append("For 2nd Matrix");
                f.append(rowField2);
                f.append(colField2);
                break;
        case 7: choice=7;
                f.append("For 1st Matrix");
                f.append(rowField1);
                f.append(colField1);
                f.append("For 2nd Matrix");
                f.append(rowField2);
                f.append(colField2);
                break;
      }

      }
      catch (NumberFormatException nfe)
      {
        return;
      }
      catch (ArithmeticException ae)
      {
        alert.setString("Divide by zero.");
        Display.getDisplay(this).setCurrent(alert);
        return;
      }

    }
    else if (isResultShown)
    {
      // show main menu

      f.deleteAll();
      // Returning to the menu rebuilds the same items startApp added, picture included when it
      // loads.
      f.append(cg);
      try
      {
        Image image = Image.createImage(icon);
        f.append(image);
      }
      catch (IOException ioe)
      {
      }
      // Calc goes back to OK, isInitialized is set so the next OK builds the options screen, and
      // choice returns to 12 so that press matches no OK branch.
      f.removeCommand(calcCmd);
      f.addCommand(okCmd);
      isInitialized = true;
      isResultShown = false;
      choice=12;
    }
    else if (isT1) //################TRANSPOSE###############
    {
      // show First Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // The entry table is irow by icol as read from the size fields.
      tb = new Table("Matrix Table",Display.getDisplay(this),irow,icol);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      // The next Calc press reads this table in the isT2 step.
      isT2 = true;
      isT1=false;

    }
    else if (isT2)
    {
      // The entries must be copied out before tb is replaced by the result table below.
      for(int i=0;i<irow;i++)
      {
        for(int j=0;j<icol;j++)
        mat1[i][j]=tb.getInt(i,j);
      }

      // Indices are swapped, so a 2x3 input gives a 3x2 result; for example matt[2][1] takes
      // mat1[1][2].
      for(int i=0;i<icol;i++)
          for(int j=0;j<irow;j++)
            matt[i][j]=mat1[j][i];

      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // The result table is icol by irow, the swapped shape.
      tb = new Table("MATRIX TRANSPOSE",Display.getDisplay(this),icol,irow);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      tb.setVal(matt);
      isT2 = false;
      // The next Calc press takes the isResultShown branch back to the menu.
      isResultShown = true;
    }
    else if (isM1) //################MULTIPLICATION################
    {
      // show First Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // The first factor's table is Row by Col.
      tb = new Table("Matrix Mul Table 1",Display.getDisplay(this),Row,Col);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      isM2 = true;
      isM1=false;

    }
    else if (isM2)
    {
      // The first factor is read now, because the second table replaces tb just below.
      for(int i=0;i<Row;i++)
        for(int j=0;j<Col;j++)
          mat1[i][j]=tb.getInt(i,j);

      // show Second Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // The second factor is Row2 by Col2, and Row2 equals Col by the check in the OK branch.
      tb = new Table("Matrix Mul Table 2",Display.getDisplay(this),Row2,Col2);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));
      isM2 = false;
      isM3 = true;
    }
    else if (isM3)
    {
      for(int i=0;i<Row2;i++)
        for(int j=0;j<Col2;j++)
          mat2[i][j]=tb.getInt(i,j);

      // Each result entry is the dot product of row i of the first matrix and column j of the
      // second. Example: [[1,2],[3,4]] times [[5,6],[7,8]] gives matt[0][0] = 1*5+2*7 = 19 and
      // matt[1][1] = 3*6+4*8 = 50.
      for(int i=0;i<irow;i++)
          for(int j=0;j<icol;j++)
          {
            // matt still holds the last result of any operation, so each entry is reset before
            // summing.
            matt[i][j]=0;
            // k runs over Col, which equals Row2, the shared inner dimension.
            for(int k=0;k<Col;k++)
            matt[i][j]+=(mat1[i][k]*mat2[k][j]);
          }

      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      tb = new Table("MATRIX MULTIPLIED",Display.getDisplay(this),irow,icol);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));
      tb.setVal(matt);
      isM3 = false;
      isResultShown = true;
    }
    else if (isD1) //################DETERMINANT################
    {
      // show First Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // Square table of the order read from sizeField.
      tb = new Table("Determinant Table",Display.getDisplay(this),irow,irow);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      isD2 = true;
      isD1=false;

    }
    else if (isD2)
    {
      String s="Det = ";
      // irow is 2, 3 or 4 because getNumber enforces that range for choice 4, so one case always
      // runs; 2x2 uses the inline formula and the larger orders use get3x3 and getd4x4.
      switch(irow)
      {
        case 2: for(int i=0;i<irow;i++)
                for(int j=0;j<irow;j++)
                  mat1[i][j]=tb.getInt(i,j);
                  // Appending the int to the string gives, for [[1,2],[3,4]], 4 - 6 = -2 and the
                  // text Det = -2.
                  s+=mat1[0][0]*mat1[1][1]-mat1[0][1]*mat1[1][0];
                  // The form is not cleared first, so the value appears below the entry table.
                  f.append(new TextField("",s,15,TextField.UNEDITABLE));
                break;
        case 3: for(int i=0;i<irow;i++)
                for(int j=0;j<irow;j++)
                  mat1[i][j]=tb.getInt(i,j);
                  s+=get3x3(mat1);
                  f.append(new TextField("",s,15,TextField.UNEDITABLE));
                break;
        case 4: for(int i=0;i<irow;i++)
                for(int j=0;j<irow;j++)
                  mat1[i][j]=tb.getInt(i,j);
                  s+=getd4x4(mat1);
                  f.append(new TextField("",s,15,TextField.UNEDITABLE));
                break;
      }
      // No new table is built here; the next Calc press returns to the menu.
      isD2 = false;
      isResultShown = true;
    }
    //**************ADDSUB**********************
    else if (isA1) //################ADDITION AND SUBSTRACTION################
    {
      // show First Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // choice 6 is addition and 7 subtraction; only the titles and the operator in isA3 differ
      // between them.
      if(choice==6)
      tb = new Table("Matrix Add Table 1",Display.getDisplay(this),Row,Col);
      else
      tb = new Table("Matrix Sub Table 1",Display.getDisplay(this),Row,Col);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      isA2 = true;
      isA1=false;

    }
    else if (isA2)
    {

      // The first matrix is read before tb is replaced by the second table.
      for(int i=0;i<Row;i++)
        for(int j=0;j<Col;j++)
          mat1[i][j]=tb.getInt(i,j);

      // show Second Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      if(choice==6)
      tb = new Table("Matrix Add Table 2",Display.getDisplay(this),Row,Col);
      else
      tb = new Table("Matrix Sub Table 2",Display.getDisplay(this),Row,Col);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));


      isA2 = false;
      isA3 = true;
    }
    else if (isA3)
    {

      // Row2 and Col2 equal Row and Col by the OK branch check, so both reads cover the same
      // cells.
      for(int i=0;i<Row2;i++)
        for(int j=0;j<Col2;j++)
          mat2[i][j]=tb.getInt(i,j);

      // Element by element: with first [[1,2],[3,4]] and second [[5,6],[7,8]], addition gives
      // [[6,8],[10,12]] and subtraction gives [[-4,-4],[-4,-4]].
      for(int i=0;i<irow;i++)
          for(int j=0;j<icol;j++)
            if(choice==6)
            matt[i][j]=(mat1[i][j]+mat2[i][j]);
            else
            matt[i][j]=(mat1[i][j]-mat2[i][j]);

      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      if(choice==6)
      tb = new Table("Matrix ADDED",Display.getDisplay(this),Row,Col);
      else
      tb = new Table("Matrix SUBTRACTED",Display.getDisplay(this),Row,Col);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));
      tb.setVal(matt);
      isA3 = false;
      isResultShown = true;
    }

//**********EQUATION***********
    else if (isE1) //################EQUATION################
    {
      // show First Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      // One extra row and column: row 0 holds the variable labels, and each row 1 to irow holds
      // one equation with its coefficients in columns 0 to irow-1 and its constant in column irow.
      // For 2 unknowns the table is 3 by 3.
      tb = new Table("Equation Table",Display.getDisplay(this),irow+1,irow+1);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      isE2 = true;
      isE1=false;

      // The labels go in row 0 only, which isE2 skips when it reads the coefficients.
      if(irow==2)
      {
        tb.setText("X",0,0);
        tb.setText("Y",0,1);
        tb.setText("C",0,2);
      }
      else  if(irow==3)
      {
        tb.setText("X",0,0);
        tb.setText("Y",0,1);
        tb.setText("Z",0,2);
        tb.setText("C",0,3);
      }
      else  if(irow==4)
      {
        tb.setText("W",0,0);
        tb.setText("X",0,1);
        tb.setText("Y",0,2);
        tb.setText("Z",0,3);
        tb.setText("C",0,4);
      }

    }
    else if (isE2)
    {
      // Scratch ints for the 2 and 3 unknown cases; several are reused to hold a saved column once
      // their first value has been used.
      int a1=0,a2=0,a3=0,b1=0,b2=0,b3=0,c1=0,c2=0,c3=0,d1=0,d2=0,d3=0,
            a4=0,b4=0,c4=0,d4=0,e1=0,e2=0,e3=0,e4=0;
      // Each case solves the square system by Cramer's rule: the coefficient determinant, then one
      // determinant per unknown with that unknown's column replaced by the constants, each unknown
      // being its determinant over the coefficient one.
      switch(irow)
      {
        case 2: int[][] mat3 = new int[2][2];
                int[] rmat3= new int[2];

                // Table rows 1 to irow become rows 0 to irow-1 of mat3, skipping the label row.
                for(int i=1;i<irow+1;i++)
                for(int j=0;j<irow;j++)
                mat3[i-1][j]=tb.getInt(i,j);

                  // The constants come from the last column, index irow.
                  for(int k=1;k<irow+1;k++)
                  rmat3[k-1]=tb.getInt(k,irow);

                  f.deleteAll();
                  // a1 and b1 save column 0 before the constants overwrite it; it is put back
                  // before column 1 is replaced.
                  a1=mat3[0][0];
                  b1=mat3[1][0];
                  a2=mat3[0][0]*mat3[1][1]-mat3[0][1]*mat3[1][0];
                  mat3[0][0]=rmat3[0];
                  mat3[1][0]=rmat3[1];
                  // a3 is the determinant with the constants in column 0, the numerator for X.
                  a3=mat3[0][0]*mat3[1][1]-mat3[0][1]*mat3[1][0];
                  mat3[0][0]=a1;
                  mat3[1][0]=b1;
                  mat3[0][1]=rmat3[0];
                  mat3[1][1]=rmat3[1];
                  // b2 is the numerator for Y. Example: x+y=3 and x-y=1 give a2 = 1*(-1) - 1*1 =
                  // -2, a3 = 3*(-1) - 1*1 = -4 and b2 = 1*1 - 3*1 = -2, so X = -4/-2 shows 2 and Y
                  // = -2/-2 shows 1.
                  b2=mat3[0][0]*mat3[1][1]-mat3[0][1]*mat3[1][0];

                    f.append("SOLUTION");
                    // A zero determinant never reaches getFraction. Which message appears depends
                    // on which numerators are zero.
                    if(a2==0 && (a3==0 && b2==0) )
                    {
                    f.append(new TextField("","Infinite Many Solutions",50,TextField.UNEDITABLE));
                    }
                    else if(a2==0 && (a3!=0 || b2!=0 ))
                    {
                    f.append(new TextField("","Matrix Inconsistant",25,TextField.UNEDITABLE));
                    }
                    else
                    {
                      f.append(new TextField("X = ",getFraction(a3,a2),15,TextField.UNEDITABLE));
                      f.append(new TextField("Y = ",getFraction(b2,a2),15,TextField.UNEDITABLE));
                    }
                break;

        case 3: int[][] mat4 = new int[3][3];
                int[] rmat4= new int[3];

                for(int i=1;i<irow+1;i++)
                for(int j=0;j<irow;j++)
                mat4[i-1][j]=tb.getInt(i,j);

                for(int k=1;k<irow+1;k++)
                rmat4[k-1]=tb.getInt(k,irow);

                f.deleteAll();
                // a1, a2 and a3 are the 2x2 minors for expansion along row 0, the same steps as
                // get3x3, and a4 is the coefficient determinant.
                a1=mat4[1][1]*mat4[2][2]-mat4[1][2]*mat4[2][1];
                a2=mat4[1][0]*mat4[2][2]-mat4[1][2]*mat4[2][0];
                a3=mat4[1][0]*mat4[2][1]-mat4[1][1]*mat4[2][0];
                a4=mat4[0][0]*a1-mat4[0][1]*a2+mat4[0][2]*a3;
                // e1 to e3 keep column 0 so it can be put back after the constants replace it.
                e1=mat4[0][0];e2=mat4[1][0];e3=mat4[2][0];
                mat4[0][0]=rmat4[0];
                mat4[1][0]=rmat4[1];
                mat4[2][0]=rmat4[2];
                b1=mat4[1][1]*mat4[2][2]-mat4[1][2]*mat4[2][1];
                b2=mat4[1][0]*mat4[2][2]-mat4[1][2]*mat4[2][0];
                b3=mat4[1][0]*mat4[2][1]-mat4[1][1]*mat4[2][0];
                // b4 is the determinant with column 0 replaced, the numerator for X.
                b4=mat4[0][0]*b1-mat4[0][1]*b2+mat4[0][2]*b3;
                mat4[0][0]=e1; mat4[1][0]=e2; mat4[2][0]=e3;
                // a1 to a3 are free now that a4 is computed, so they hold column 1 while it is
                // replaced; c4 is then the numerator for Y.
                a1=mat4[0][1];a2=mat4[1][1];a3=mat4[2][1];
                mat4[0][1]=rmat4[0];
                mat4[1][1]=rmat4[1];
                mat4[2][1]=rmat4[2];
                c1=mat4[1][1]*mat4[2][2]-mat4[1][2]*mat4[2][1];
                c2=mat4[1][0]*mat4[2][2]-mat4[1][2]*mat4[2][0];
                c3=mat4[1][0]*mat4[2][1]-mat4[1][1]*mat4[2][0];
                c4=mat4[0][0]*c1-mat4[0][1]*c2+mat4[0][2]*c3;
                mat4[0][1]=a1;mat4[1][1]=a2;mat4[2][1]=a3;

                // b1 to b3 likewise hold column 2 once b4 is known; d4 is the numerator for Z, and
                // column 2 is not put back since mat4 is not read afterwards.
                b1=mat4[0][2];b2=mat4[1][2];b3=mat4[2][2];
                mat4[0][2]=rmat4[0];
                mat4[1][2]=rmat4[1];
                mat4[2][2]=rmat4[2];
                d1=mat4[1][1]*mat4[2][2]-mat4[1][2]*mat4[2][1];
                d2=mat4[1][0]*mat4[2][2]-mat4[1][2]*mat4[2][0];
                d3=mat4[1][0]*mat4[2][1]-mat4[1][1]*mat4[2][0];
                d4=mat4[0][0]*d1-mat4[0][1]*d2+mat4[0][2]*d3;
                f.append("SOLUTION");
                // Same three outcomes as the 2 unknown case, with a4 as the coefficient
                // determinant.
                if(a4==0 && (b4==0 && c4==0 && d4==0) )
                {
                f.append(new TextField("","Infinite Many Solutions",50,TextField.UNEDITABLE));
                }
                else if(a4==0 && (b4!=0 || c4!=0 || d4!=0 ))
                {
                f.append(new TextField("","Matrix Inconsistant",25,TextField.UNEDITABLE));
                }
                else
                {
                  f.append(new TextField("X = ",getFraction(b4,a4),15,TextField.UNEDITABLE));
                  f.append(new TextField("Y = ",getFraction(c4,a4),15,TextField.UNEDITABLE));
                  f.append(new TextField("Z = ",getFraction(d4,a4),15,TextField.UNEDITABLE));
                }

                break;

        case 4: int[][] mat5 = new int[4][4];
                int[] rmat5= new int[4];

                for(int i=1;i<irow+1;i++)
                for(int j=0;j<irow;j++)
                mat5[i-1][j]=tb.getInt(i,j);

                  for(int k=1;k<irow+1;k++)
                  rmat5[k-1]=tb.getInt(k,irow);

                  f.deleteAll();
                  int  q1,q2,q4,q5,q6,q7,q8,q9,q10,q11,q12,q13,q14,q15,q16,q17,q18,q19,q20,q21,q22;

                // q1 to q17 repeat the getd4x4 expansion along row 0, and each pass ends in one
                // determinant: q18 for the coefficients, then q19 to q22 with columns 0 to 3 in
                // turn replaced by the constants.
                q1=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q2=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q4=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q5=mat5[1][1]*q1-mat5[1][2]*q2+mat5[1][3]*q4;

                q6=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q7=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q8=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q9=mat5[1][0]*q6-mat5[1][2]*q7+mat5[1][3]*q8;

                q10=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q11=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q12=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q13=mat5[1][0]*q10-mat5[1][1]*q11+mat5[1][3]*q12;

                q14=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q15=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q16=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q17=mat5[1][0]*q14-mat5[1][1]*q15+mat5[1][2]*q16;

                // q18 is the coefficient determinant, the denominator for every unknown.
                q18=mat5[0][0]*q5-mat5[0][1]*q9+mat5[0][2]*q13-mat5[0][3]*q17;

                // e1 to e4 keep column 0 while the constants replace it.
                e1=mat5[0][0];e2=mat5[1][0];e3=mat5[2][0];e4=mat5[3][0];
                mat5[0][0]=rmat5[0];
                mat5[1][0]=rmat5[1];
                mat5[2][0]=rmat5[2];
                mat5[3][0]=rmat5[3];

                q1=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q2=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q4=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q5=mat5[1][1]*q1-mat5[1][2]*q2+mat5[1][3]*q4;

                q6=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q7=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q8=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q9=mat5[1][0]*q6-mat5[1][2]*q7+mat5[1][3]*q8;

                q10=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q11=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q12=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q13=mat5[1][0]*q10-mat5[1][1]*q11+mat5[1][3]*q12;

                q14=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q15=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q16=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q17=mat5[1][0]*q14-mat5[1][1]*q15+mat5[1][2]*q16;

                // q19 is the numerator for W.
                q19=mat5[0][0]*q5-mat5[0][1]*q9+mat5[0][2]*q13-mat5[0][3]*q17;


                mat5[0][0]=e1; mat5[1][0]=e2; mat5[2][0]=e3; mat5[3][0]=e4;
                // a1 to a4 hold column 1 now that column 0 is back; the same four variables are
                // reused for columns 2 and 3 below.
                a1=mat5[0][1];
                a2=mat5[1][1];
                a3=mat5[2][1];
                a4=mat5[3][1];
                mat5[0][1]=rmat5[0];
                mat5[1][1]=rmat5[1];
                mat5[2][1]=rmat5[2];
                mat5[3][1]=rmat5[3];

                q1=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q2=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q4=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q5=mat5[1][1]*q1-mat5[1][2]*q2+mat5[1][3]*q4;

                q6=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q7=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q8=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q9=mat5[1][0]*q6-mat5[1][2]*q7+mat5[1][3]*q8;

                q10=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q11=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q12=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q13=mat5[1][0]*q10-mat5[1][1]*q11+mat5[1][3]*q12;

                q14=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q15=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q16=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q17=mat5[1][0]*q14-mat5[1][1]*q15+mat5[1][2]*q16;

                // q20 is the numerator for X.
                q20= mat5[0][0]*q5-mat5[0][1]*q9+mat5[0][2]*q13-mat5[0][3]*q17;

                mat5[0][1]=a1;mat5[1][1]=a2;mat5[2][1]=a3;mat5[3][1]=a4;

                a1=mat5[0][2];a2=mat5[1][2];a3=mat5[2][2];a4=mat5[3][2];
                mat5[0][2]=rmat5[0];
                mat5[1][2]=rmat5[1];
                mat5[2][2]=rmat5[2];
                mat5[3][2]=rmat5[3];
                q1=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q2=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q4=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q5=mat5[1][1]*q1-mat5[1][2]*q2+mat5[1][3]*q4;

                q6=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q7=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q8=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q9=mat5[1][0]*q6-mat5[1][2]*q7+mat5[1][3]*q8;

                q10=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q11=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q12=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q13=mat5[1][0]*q10-mat5[1][1]*q11+mat5[1][3]*q12;

                q14=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q15=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q16=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q17=mat5[1][0]*q14-mat5[1][1]*q15+mat5[1][2]*q16;

                // q21 is the numerator for Y.
                q21= mat5[0][0]*q5-mat5[0][1]*q9+mat5[0][2]*q13-mat5[0][3]*q17;

                mat5[0][2]=a1;mat5[1][2]=a2;mat5[2][2]=a3;mat5[3][2]=a4;
                a1=mat5[0][3];
                a2=mat5[1][3];
                a3=mat5[2][3];
                a4=mat5[3][3];
                mat5[0][3]=rmat5[0];
                mat5[1][3]=rmat5[1];
                mat5[2][3]=rmat5[2];
                mat5[3][3]=rmat5[3];

                q1=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q2=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q4=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q5=mat5[1][1]*q1-mat5[1][2]*q2+mat5[1][3]*q4;

                q6=mat5[2][2]*mat5[3][3]-mat5[2][3]*mat5[3][2];
                q7=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q8=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q9=mat5[1][0]*q6-mat5[1][2]*q7+mat5[1][3]*q8;

                q10=mat5[2][1]*mat5[3][3]-mat5[2][3]*mat5[3][1];
                q11=mat5[2][0]*mat5[3][3]-mat5[2][3]*mat5[3][0];
                q12=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q13=mat5[1][0]*q10-mat5[1][1]*q11+mat5[1][3]*q12;

                q14=mat5[2][1]*mat5[3][2]-mat5[2][2]*mat5[3][1];
                q15=mat5[2][0]*mat5[3][2]-mat5[2][2]*mat5[3][0];
                q16=mat5[2][0]*mat5[3][1]-mat5[2][1]*mat5[3][0];
                q17=mat5[1][0]*q14-mat5[1][1]*q15+mat5[1][2]*q16;

                // q22 is the numerator for Z; column 3 keeps the constants, as mat5 is not read
                // again.
                q22= mat5[0][0]*q5-mat5[0][1]*q9+mat5[0][2]*q13-mat5[0][3]*q17;

                f.append("SOLUTION");
                if(q18==0 && (q19==0 && q20==0 && q21==0 && q22==0))
                {
                f.append(new TextField("","Infinite Many Solutions",50,TextField.UNEDITABLE));
                }
                else if(q18==0 && (q19!=0 || q20!=0 || q21!=0 || q22!=0))
                {
                f.append(new TextField("","Matrix Inconsistant",25,TextField.UNEDITABLE));
                }
                else
                {
                   // The order W, X, Y, Z follows the labels set in row 0 of the 4 unknown table.
                   f.append(new TextField("W = ",getFraction(q19,q18),15,TextField.UNEDITABLE));
                   f.append(new TextField("X = ",getFraction(q20,q18),15,TextField.UNEDITABLE));
                   f.append(new TextField("Y = ",getFraction(q21,q18),15,TextField.UNEDITABLE));
                   f.append(new TextField("Z = ",getFraction(q22,q18),15,TextField.UNEDITABLE));
                }

                break;
      }
      // Whichever case ran, the next Calc press returns to the menu.
      isE2 = false;
      isResultShown = true;

    }
    //******************INVERSE AND ADJOINT**************
    else if (isI1) //################INVERSE AND ADJOINT################
    {
      // show First Table
      f.deleteAll();
      f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
      if(choice==2)
      tb = new Table("Inverse Table",Display.getDisplay(this),irow,irow);
      else
      tb = new Table("Adjoint Table",Display.getDisplay(this),irow,irow);
      f.append(tb);
      f.addCommand(exitCmd);
      f.addCommand(calcCmd);
      f.setCommandListener(this);
      Display.getDisplay(this).setCurrent(f);
      alert.addCommand(new Command("Back",Command.SCREEN,1));

      isI2= true;
      isI1=false;

    }
    else if (isI2)
    {
      int g1=0,g2=0,g3=0,g4=0,g5=0,g6=0,g7=0,g8=0,g;
      // The full square input goes to mat1; from here mat2 serves only as scratch for minors.
      for(int i=0;i<irow;i++)
        for(int j=0;j<irow;j++)
          mat1[i][j]=tb.getInt(i,j);
      // det stays 0 unless a case below sets it.
      int det=0;
      // s1 holds the displayed strings, sized to the input.
      String[][] s1 = new String[irow][irow];

      switch(irow)
      {
        case 2:
                // matt gets the 2x2 cofactor matrix: each entry is the opposite diagonal element,
                // with the sign flipped off the main diagonal.
                matt[0][0]=mat1[1][1];
                matt[0][1]=-mat1[1][0];
                matt[1][0]=-mat1[0][1];
                matt[1][1]=mat1[0][0];

                // det is ad - bc; for [[4,7],[2,6]] matt is [[6,-2],[-7,4]] and det is 24 - 14 =
                // 10, so an inverse shows 3/5 and -7/10 in row 0 and -1/5 and 2/5 in row 1.
                det = get2x2(mat1);

                // An adjoint is built even when det is 0; an inverse needs a nonzero det.
                if(det!=0 || invadj==3)
                {
                  // s1[i][j] takes matt[j][i]. With invadj 2, each entry is divided by the
                  // determinant and reduced, so 3 over 6 shows as 1/2. Otherwise it is divided
                  // by 1, and getFraction just prints the integer.
                  if(invadj==2)
                  for (int i = 0; i < irow; i++)
                   for (int j = 0; j < irow; j++)
                   s1[i][j] = getFraction(matt[j][i],det);
                  else
                  for (int i = 0; i < irow; i++)
                   for (int j = 0; j < irow; j++)
                   s1[i][j] = getFraction(matt[j][i],1);

                }
                break;

        case 3:
                // Each block copies one 2x2 minor of mat1 into mat2's top-left corner, the only
                // part get2x2 reads. g1 to g8 and g are the cofactors in row-major order, negated
                // where row plus column is odd.
                mat2[0][0]=mat1[1][1];mat2[0][1]=mat1[1][2];
                mat2[1][0]=mat1[2][1];mat2[1][1]=mat1[2][2];

                g1=get2x2(mat2);


                mat2[0][0]=mat1[1][0];mat2[0][1]=mat1[1][2];
                mat2[1][0]=mat1[2][0];mat2[1][1]=mat1[2][2];
                g2=get2x2(mat2);
                // Position (0,1): row plus column is odd, so the sign flips.
                g2*=(-1);

                mat2[0][0]=mat1[1][0];mat2[0][1]=mat1[1][1];
                mat2[1][0]=mat1[2][0];mat2[1][1]=mat1[2][1];
                g3=get2x2(mat2);


                mat2[0][0]=mat1[0][1];mat2[0][1]=mat1[0][2];
                mat2[1][0]=mat1[2][1];mat2[1][1]=mat1[2][2];
                g4=get2x2(mat2);
                g4*=(-1);

                mat2[0][0]=mat1[0][0];mat2[0][1]=mat1[0][2];
                mat2[1][0]=mat1[2][0];mat2[1][1]=mat1[2][2];
                g5=get2x2(mat2);

                mat2[0][0]=mat1[0][0];mat2[0][1]=mat1[0][1];
                mat2[1][0]=mat1[2][0];mat2[1][1]=mat1[2][1];
                g6=get2x2(mat2);
                g6*=(-1);

                mat2[0][0]=mat1[0][1];mat2[0][1]=mat1[0][2];
                mat2[1][0]=mat1[1][1];mat2[1][1]=mat1[1][2];
                g7=get2x2(mat2);

                mat2[0][0]=mat1[0][0];mat2[0][1]=mat1[0][2];
                mat2[1][0]=mat1[1][0];mat2[1][1]=mat1[1][2];
                g8=get2x2(mat2);
                g8*=(-1);

                mat2[0][0]=mat1[0][0];mat2[0][1]=mat1[0][1];
                mat2[1][0]=mat1[1][0];mat2[1][1]=mat1[1][1];
                g=get2x2(mat2);

                // matt now holds the cofactor matrix; the loops below read it transposed into s1,
                // which gives the adjoint.
                matt[0][0]=g1; matt[0][1]=g2; matt[0][2]=g3;
                matt[1][0]=g4; matt[1][1]=g5; matt[1][2]=g6;
                matt[2][0]=g7; matt[2][1]=g8; matt[2][2]=g;

                // get3x3 expands mat1 along row 0, so det equals mat1[0][0]*g1 + mat1[0][1]*g2 +
                // mat1[0][2]*g3 with the signed cofactors above.
                det=get3x3(mat1);

                if(det!=0 || invadj==3)
                {
                  if(invadj==2)
                  for (int i = 0; i < irow; i++)
                   for (int j = 0; j < irow; j++)
                   s1[i][j] = getFraction(matt[j][i],det);
                  else
                  for (int i = 0; i < irow; i++)
                   for (int j = 0; j < irow; j++)
                   s1[i][j] = getFraction(matt[j][i],1);

                }
                break;

        case 4:
                // Each block fills mat2's top-left 3x3, the only part get3x3 reads, with mat1
                // minus row i and column j, and stores its determinant in matt[i][j], times -1
                // when i+j is odd.
                mat2[0][0]=mat1[1][1]; mat2[0][1]=mat1[1][2]; mat2[0][2]=mat1[1][3];
                mat2[1][0]=mat1[2][1]; mat2[1][1]=mat1[2][2]; mat2[1][2]=mat1[2][3];
                mat2[2][0]=mat1[3][1]; mat2[2][1]=mat1[3][2]; mat2[2][2]=mat1[3][3];
                matt[0][0]=get3x3(mat2);

                mat2[0][0]=mat1[1][0]; mat2[0][1]=mat1[1][2]; mat2[0][2]=mat1[1][3];
                mat2[1][0]=mat1[2][0]; mat2[1][1]=mat1[2][2]; mat2[1][2]=mat1[2][3];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][2]; mat2[2][2]=mat1[3][3];
                matt[0][1]=-1*get3x3(mat2);

                mat2[0][0]=mat1[1][0]; mat2[0][1]=mat1[1][1]; mat2[0][2]=mat1[1][3];
                mat2[1][0]=mat1[2][0]; mat2[1][1]=mat1[2][1]; mat2[1][2]=mat1[2][3];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][1]; mat2[2][2]=mat1[3][3];
                matt[0][2]=get3x3(mat2);

                mat2[0][0]=mat1[1][0]; mat2[0][1]=mat1[1][1]; mat2[0][2]=mat1[1][2];
                mat2[1][0]=mat1[2][0]; mat2[1][1]=mat1[2][1]; mat2[1][2]=mat1[2][2];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][1]; mat2[2][2]=mat1[3][2];
                matt[0][3]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][1]; mat2[0][1]=mat1[0][2]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[2][1]; mat2[1][1]=mat1[2][2]; mat2[1][2]=mat1[2][3];
                mat2[2][0]=mat1[3][1]; mat2[2][1]=mat1[3][2]; mat2[2][2]=mat1[3][3];
                matt[1][0]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][2]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[2][0]; mat2[1][1]=mat1[2][2]; mat2[1][2]=mat1[2][3];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][2]; mat2[2][2]=mat1[3][3];
                matt[1][1]=get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][1]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[2][0]; mat2[1][1]=mat1[2][1]; mat2[1][2]=mat1[2][3];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][1]; mat2[2][2]=mat1[3][3];
                matt[1][2]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][1]; mat2[0][2]=mat1[0][2];
                mat2[1][0]=mat1[2][0]; mat2[1][1]=mat1[2][1]; mat2[1][2]=mat1[2][2];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][1]; mat2[2][2]=mat1[3][2];
                matt[1][3]=get3x3(mat2);

                mat2[0][0]=mat1[0][1]; mat2[0][1]=mat1[0][2]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[1][1]; mat2[1][1]=mat1[1][2]; mat2[1][2]=mat1[1][3];
                mat2[2][0]=mat1[3][1]; mat2[2][1]=mat1[3][2]; mat2[2][2]=mat1[3][3];
                matt[2][0]=get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][2]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[1][0]; mat2[1][1]=mat1[1][2]; mat2[1][2]=mat1[1][3];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][2]; mat2[2][2]=mat1[3][3];
                matt[2][1]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][1]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[1][0]; mat2[1][1]=mat1[1][1]; mat2[1][2]=mat1[1][3];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][1]; mat2[2][2]=mat1[3][3];
                matt[2][2]=get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][1]; mat2[0][2]=mat1[0][2];
                mat2[1][0]=mat1[1][0]; mat2[1][1]=mat1[1][1]; mat2[1][2]=mat1[1][2];
                mat2[2][0]=mat1[3][0]; mat2[2][1]=mat1[3][1]; mat2[2][2]=mat1[3][2];
                matt[2][3]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][1]; mat2[0][1]=mat1[0][2]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[1][1]; mat2[1][1]=mat1[1][2]; mat2[1][2]=mat1[1][3];
                mat2[2][0]=mat1[2][1]; mat2[2][1]=mat1[2][2]; mat2[2][2]=mat1[2][3];
                matt[3][0]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][2]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[1][0]; mat2[1][1]=mat1[1][2]; mat2[1][2]=mat1[1][3];
                mat2[2][0]=mat1[2][0]; mat2[2][1]=mat1[2][2]; mat2[2][2]=mat1[2][3];
                matt[3][1]=get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][1]; mat2[0][2]=mat1[0][3];
                mat2[1][0]=mat1[1][0]; mat2[1][1]=mat1[1][1]; mat2[1][2]=mat1[1][3];
                mat2[2][0]=mat1[2][0]; mat2[2][1]=mat1[2][1]; mat2[2][2]=mat1[2][3];
                matt[3][2]=-1*get3x3(mat2);

                mat2[0][0]=mat1[0][0]; mat2[0][1]=mat1[0][1]; mat2[0][2]=mat1[0][2];
                mat2[1][0]=mat1[1][0]; mat2[1][1]=mat1[1][1]; mat2[1][2]=mat1[1][2];
                mat2[2][0]=mat1[2][0]; mat2[2][1]=mat1[2][1]; mat2[2][2]=mat1[2][2];
                matt[3][3]=get3x3(mat2);

                // det is the full 4x4 determinant; the division and the zero case follow the same
                // rules as the smaller orders.
                det=getd4x4(mat1);

                if(det!=0 || invadj==3)
                {
                  if(invadj==2)
                  for (int i = 0; i < irow; i++)
                   for (int j = 0; j < irow; j++)
                   s1[i][j] = getFraction(matt[j][i],det);
                  else
                  for (int i = 0; i < irow; i++)
                   for (int j = 0; j < irow; j++)
                   s1[i][j] = getFraction(matt[j][i],1);
                }

                break;
      }


      // show result
      f.deleteAll();
      // When the determinant is 0 for an inverse, s1 stays unfilled and only the two text lines
      // are shown.
      if(det==0 && invadj==2)
      {
        f.append(new TextField("","Determinent = 0",50,TextField.UNEDITABLE));
        f.append(new TextField("","Inverse Not Possible",50,TextField.UNEDITABLE));
      }
      else
      {
        // Otherwise a new square table shows s1; for an adjoint this path is taken even when det
        // is 0.
        f.append(new TextField("","Operation Matrix",30,TextField.UNEDITABLE));
        if(choice==2)
        tb = new Table("MATRIX INVERSE",Display.getDisplay(this),irow,irow);
        else
        tb = new Table("MATRIX ADJOINT",Display.getDisplay(this),irow,irow);
        f.append(tb);
        f.addCommand(exitCmd);
        f.addCommand(calcCmd);
        f.setCommandListener(this);
        Display.getDisplay(this).setCurrent(f);
        alert.addCommand(new Command("Back",Command.SCREEN,1));
        // setVal here takes the string grid s1, while the other results pass the int buffer matt.
        tb.setVal(s1);
      }

      isI2 = false;
      isResultShown = true;
    }

  }

   /**
    * Builds the text for x over y: divides out common factors from 2 to 99, makes the denominator
    * positive and drops it when it reduces to 1. The outer loop also stops once x or y reaches 1.
    * Example: 6 over -4 first becomes 3 over -2, then the sign moves to the numerator to give
    * -3/2.
    */
   private String getFraction(int x,int y)
   {
     int i=2;
     // A zero numerator gives 0 whatever y is, before any division.
     if(x==0) return "0";
     // reduce the fraction by common factors below 100
     while (i!=100 && x!=1 && y!=1)
     {
      // The inner loop removes a factor as often as it divides both: 8 over 12 becomes 4 over 6,
      // then 2 over 3.
      while(x%i==0 && y%i==0)
      {
       x/=i;
       y/=i;
      }

      i++;
     }


     // Both negative: -3 over -6 reduces to -1 over -2 and then prints as 1/2.
     if((x<0) && (y<0))
     {
      x=Math.abs(x);
      y=Math.abs(y);
     }

     // Only the denominator negative: the minus moves to the numerator. A negative numerator over
     // a positive denominator is left as is.
     if((x>0) && (y<0))
     {
      x*=-1;
      y=Math.abs(y);
     }

     // A denominator of 1 prints as a bare integer; 10 over 5 reaches 2 over 1 at factor 5 and
     // gives 2.
     if(y==1) return ("" + x);
     else
     return ("" + x +"/"+ y);
   }

  // ***********************

  public static int get2x2(int[][] Mat1)
  {
    // Reads only rows and columns 0 and 1, so it works on the 5x5 buffers; [[1,2],[3,4]] gives 4 -
    // 6 = -2.
    return Mat1[0][0]*Mat1[1][1]-Mat1[0][1]*Mat1[1][0];
  }

  /**
   * Expands along row 0 using the three 2x2 minors g1 to g3 and reads only rows and columns 0 to
   * 2, so the 5x5 buffers work. Example: a diagonal of 2, 3, 4 gives g1 = 12 and g2 = g3 = 0, so
   * the result is 2*12 = 24. Int arithmetic wraps on overflow without error.
   */
  public static int get3x3(int[][] Mat1)
  {
    int g1,g2,g3;
    g1=Mat1[1][1]*Mat1[2][2]-Mat1[1][2]*Mat1[2][1];
    g2=Mat1[1][0]*Mat1[2][2]-Mat1[1][2]*Mat1[2][0];
    g3=Mat1[1][0]*Mat1[2][1]-Mat1[1][1]*Mat1[2][0];
    return Mat1[0][0]*g1-Mat1[0][1]*g2+Mat1[0][2]*g3;
  }

  public static int getd4x4(int[][] Mat1)
  {
    // Expands along row 0. g4, g8, g12 and g16 are the 3x3 minors for columns 0 to 3, each
    // expanded along its own first row, and the sum applies the signs + - + -. All arithmetic is
    // int, so large entries wrap without error.
    int g1=0,g2=0,g3=0,g4=0,g5=0,g6=0,g7=0,g8=0,g9=0,g10=0,g11=0,g12=0,g13=0,g14=0,g15=0,g16=0;
    g1=Mat1[2][2]*Mat1[3][3]-Mat1[2][3]*Mat1[3][2];
    g2=Mat1[2][1]*Mat1[3][3]-Mat1[2][3]*Mat1[3][1];
    g3=Mat1[2][1]*Mat1[3][2]-Mat1[2][2]*Mat1[3][1];
    g4=Mat1[1][1]*g1-Mat1[1][2]*g2+Mat1[1][3]*g3;

    g5=Mat1[2][2]*Mat1[3][3]-Mat1[2][3]*Mat1[3][2];
    g6=Mat1[2][0]*Mat1[3][3]-Mat1[2][3]*Mat1[3][0];
    g7=Mat1[2][0]*Mat1[3][2]-Mat1[2][2]*Mat1[3][0];
    g8=Mat1[1][0]*g5-Mat1[1][2]*g6+Mat1[1][3]*g7;

    g9=Mat1[2][1]*Mat1[3][3]-Mat1[2][3]*Mat1[3][1];
    g10=Mat1[2][0]*Mat1[3][3]-Mat1[2][3]*Mat1[3][0];
    g11=Mat1[2][0]*Mat1[3][1]-Mat1[2][1]*Mat1[3][0];
    g12=Mat1[1][0]*g9-Mat1[1][1]*g10+Mat1[1][3]*g11;

    g13=Mat1[2][1]*Mat1[3][2]-Mat1[2][2]*Mat1[3][1];
    g14=Mat1[2][0]*Mat1[3][2]-Mat1[2][2]*Mat1[3][0];
    g15=Mat1[2][0]*Mat1[3][1]-Mat1[2][1]*Mat1[3][0];
    g16=Mat1[1][0]*g13-Mat1[1][1]*g14+Mat1[1][2]*g15;

    // For a diagonal of 1, 2, 3, 4 only g4 = 2*(3*4) = 24 is multiplied by a nonzero entry, giving
    // 24.
    return Mat1[0][0]*g4-Mat1[0][1]*g8+Mat1[0][2]*g12-Mat1[0][3]*g16;
  }

 // ****************
  private int getNumber(TextField tf, String name) throws
    NumberFormatException
  {
    // Returns the field's text as an int, or shows an alert naming the value and throws
    // NumberFormatException; each caller catches it and returns, so the options screen stays up.
    String numString = tf.getString();
    int size = numString.length();
    // An empty field gets its own message before any parsing.
    if (size == 0)
    {
      alert.setString("You Must Enter " + name);
      Display.getDisplay(this).setCurrent(alert);
      throw new NumberFormatException();
    }
    int num = 0;
    try
    {
      // Parsing can fail on text such as a number beyond the int range; the exception is rethrown
      // after the alert is shown.
      num = Integer.parseInt(numString);
    }
    catch (NumberFormatException nfe)
    {
      alert.setString(name + " argument is out of range.");
      Display.getDisplay(this).setCurrent(alert);
      throw nfe;
    }
    // The range depends on the choice the options screen was built for. Square sizes and variable
    // counts, choices 2 to 5, must be 2 to 4. For the other operations, rows and columns must be 2
    // to 5, the size of the buffers.
    if(choice==2 || choice == 3 || choice == 4 || choice == 5)
    {
      if( num<2 || num>4 )
      {
        alert.setString("You Must Enter b/w (2-4)");
        Display.getDisplay(this).setCurrent(alert);
        throw new NumberFormatException();
      }
    }
    else
    {
      // Example: 1 is rejected here and 6 by the next check, so rows and columns for these
      // operations fit the 5x5 buffers.
      if( num<=1 )
      {
        alert.setString("You Must Enter Matrix Greater then 1");
        Display.getDisplay(this).setCurrent(alert);
        throw new NumberFormatException();
      }
      if( num>5 )
      {
        alert.setString("You Must Enter b/w (2-5)");
        Display.getDisplay(this).setCurrent(alert);
        throw new NumberFormatException();
      }
    }
    return num;
  }


}
