/*
 * Holds a grid of cell strings and draws it as a CustomItem; the form reads numbers out with
 * getInt and puts whole matrices in with setVal. traverse moves the selection while the item has
 * focus and gives the focus back at the grid's edge, and traverseOut resets that state. Selecting
 * invokes Edit, whose handler remembers the current screen and shows a TextBox. The TextBox's OK
 * or Back handler then writes the text back and restores that screen, so the two commandAction
 * methods always run in that order.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The editable grid that the forms show: rows x cols text cells, one of them selected. The
 * direction keys move the selection, and select opens a numeric TextBox for the selected cell.
 */
public class Table extends CustomItem implements ItemCommandListener, CommandListener
{
  private final Command editCmd = new Command("Edit",Command.ITEM,1);
  private final Command okCmd   = new Command("OK",Command.OK,1);
  private final Command backCmd = new Command("Back",Command.BACK,2);
  private final Font font = Font.getDefaultFont();
  private final Display display;
  /**
   * Not private: the tests' screen dump reads it directly.
   */
  final String[][] cells;
  private final int rows,cols;
  private int curRow=0,curCol=0;
  // inside is true while the item holds the focus, so the first traverse only enters it.
  private boolean inside=false;
  private TextBox box;
  private Displayable form;

  public Table(String title, Display display, int rows, int cols)
  {
    super(title);
    this.display=display;
    this.rows=rows;
    this.cols=cols;
    cells=new String[rows][cols];
    for(int i=0;i<rows;i++)
      for(int j=0;j<cols;j++)
        cells[i][j]="";
    // The select key invokes the default command, which opens the editor.
    setDefaultCommand(editCmd);
    setItemCommandListener(this);
  }

  public int getInt(int row, int col)
  {
    // An empty cell counts as 0, and any other text goes to Integer.parseInt, which throws
    // NumberFormatException on text such as a label.
    if(cells[row][col].length()==0) return 0;
    return Integer.parseInt(cells[row][col]);
  }

  public void setText(String text, int row, int col)
  {
    cells[row][col]=text;
    // Cell width follows the widest text, so new text may change the item's size; invalidate asks
    // the form to lay it out again.
    invalidate();
  }

  // The arrays may be larger than the grid; only the top-left rows x cols block is read.
  public void setVal(int[][] m)
  {
    for(int i=0;i<rows;i++)
      for(int j=0;j<cols;j++)
        cells[i][j]=""+m[i][j];
    invalidate();
  }

  public void setVal(String[][] s)
  {
    for(int i=0;i<rows;i++)
      for(int j=0;j<cols;j++)
        cells[i][j]=s[i][j];
    invalidate();
  }

  // Every cell is as wide as the widest text, and at least as wide as "-000".
  private int cellWidth()
  {
    int w=font.stringWidth("-000");
    for(int i=0;i<rows;i++)
      for(int j=0;j<cols;j++)
        w=Math.max(w,font.stringWidth(cells[i][j]));
    // Two pixels of padding on each side, matching the text's x offset of 2 in paint.
    return w+4;
  }

  private int cellHeight()
  {
    return font.getHeight()+2;
  }

  protected int getMinContentWidth()
  {
    // The extra pixel holds the right border: drawRect with width cw covers cw+1 pixels, so with 3
    // columns the last line is at x = 3*cw.
    return cols*cellWidth()+1;
  }

  protected int getMinContentHeight()
  {
    return rows*cellHeight()+1;
  }

  protected int getPrefContentWidth(int height)
  {
    return getMinContentWidth();
  }

  protected int getPrefContentHeight(int width)
  {
    return getMinContentHeight();
  }

  protected void paint(Graphics g, int w, int h)
  {
    int cw=cellWidth(),ch=cellHeight();
    g.setFont(font);
    for(int i=0;i<rows;i++)
      for(int j=0;j<cols;j++)
      {
        // Black is set again for each cell because the selected cell switched the pen to white for
        // its text.
        g.setColor(0x000000);
        if(i==curRow && j==curCol)
        {
          g.fillRect(j*cw,i*ch,cw,ch);
          g.setColor(0xFFFFFF);
        }
        g.drawString(cells[i][j],j*cw+2,i*ch+1,Graphics.TOP|Graphics.LEFT);
        g.setColor(0x000000);
        g.drawRect(j*cw,i*ch,cw,ch);
      }
  }

  protected boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout)
  {
    if(inside)
    {
      if(dir==Canvas.UP && curRow>0) curRow--;
      else if(dir==Canvas.DOWN && curRow<rows-1) curRow++;
      else if(dir==Canvas.LEFT && curCol>0) curCol--;
      else if(dir==Canvas.RIGHT && curCol<cols-1) curCol++;
      // At an edge the focus leaves the item, so the form scrolls on.
      else if(dir!=NONE) return false;
    }
    // Reached on entry or after a move within the grid. The selected cell's rectangle tells the
    // form what to scroll into view; row 1, column 2 gives x = 2*cw and y = ch.
    inside=true;
    int cw=cellWidth(),ch=cellHeight();
    visRect_inout[0]=curCol*cw;
    visRect_inout[1]=curRow*ch;
    visRect_inout[2]=cw;
    visRect_inout[3]=ch;
    repaint();
    return true;
  }

  protected void traverseOut()
  {
    inside=false;
  }

  // Edit: the selected cell's text goes into a numeric TextBox, where a minus sign is allowed.
  public void commandAction(Command c, Item item)
  {
    form=display.getCurrent();
    // A new TextBox is made for each edit and holds at most 25 characters.
    box=new TextBox(getLabel(),"",25,TextField.NUMERIC);
    // A label or fraction cell is not a number, so its editor starts empty.
    try
    {
      box.setString(cells[curRow][curCol]);
    }
    catch (IllegalArgumentException iae)
    {
    }
    box.addCommand(okCmd);
    box.addCommand(backCmd);
    box.setCommandListener(this);
    display.setCurrent(box);
  }

  // OK stores the text in the cell; OK and Back both return to the form.
  public void commandAction(Command c, Displayable d)
  {
    if(c==okCmd)
    {
      setText(box.getString(),curRow,curCol);
    }
    display.setCurrent(form);
  }
}
