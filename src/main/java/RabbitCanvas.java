/*
 * Runs one round of the game: the constructor resets the score, stores the screen size in Rabbit's
 * static fields and starts a RabbitThread on this canvas. Each paint both draws the board and
 * advances every cell's frame counter. Key presses turn a live animal into its hit frame and
 * change score or lives. Cells that finish, hit or not, are marked resting through leave, which
 * also lowers rabbitCount. The package-level static accessors hand the board, counters and timing
 * to other classes, and updateMinute speeds play up.
 */
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Game screen: a 3 x 3 board played with keys 1..9 as laid out on the keypad. A cell holds 0 when
 * empty, the images index of its animal's first frame (1 rabbit, 4 cat, 7 dog) or of its hit
 * frame (11 to 13), and below 0 while it rests. Each paint moves every animal on by one frame.
 */
public class RabbitCanvas extends Canvas {
  public static Image[] images = new Image[16];

  public int lives = 3;
  private Rabbit midlet;
  private Intro parent;
  /**
   * Row 0 holds each cell's content, row 1 the number of paints since that content was set; cell i
   * answers to key KEY_NUM1 + i.
   */
  private int[][] grid = new int[2][9];
  private int rabbitCount;
  private int maxRabbits = 2;
  private int frameDelay = 100;
  private long lastTime = System.currentTimeMillis();
  private boolean sound = true;
  private Random random = new Random();

  public RabbitCanvas(Rabbit midlet, Intro parent) {
    this.midlet = midlet;
    this.parent = parent;
    Score.score = 0;
    Rabbit.width = getWidth();
    Rabbit.height = getHeight();
    // The size is stored before the thread starts because paint lays out the board from
    // Rabbit.width and Rabbit.height.
    new RabbitThread(this).start();
  }

  /** A new animal for an empty cell, or 0 for none this time: rabbits come three times as often. */
  public int generate() {
    // Values 0 to 29 are equally likely: 0..2 give a rabbit, 3 a cat and 4 a dog, so one call in
    // six yields an animal.
    int r = random.nextInt(30);
    if(r < 3)
      return 1;
    if(r == 3)
      return 4;
    if(r == 4)
      return 7;
    return 0;
  }

  protected void paint(Graphics g) {
    Rabbit.fontHeight = g.getFont().getHeight();
    // The board leaves a strip of one text line plus 2 pixels at the bottom for the status text.
    int board = Rabbit.height - Rabbit.fontHeight - 2;
    g.drawImage(images[10], 0, 0, Graphics.TOP | Graphics.LEFT);

    for(int i = 0; i <= 8; i++) {
      int c = grid[0][i];
      // Post-increment: f is the count before this paint, so a freshly set cell is drawn at f = 0.
      int f = grid[1][i]++;
      Image img = images[0];

      // An animal rises through its three frames, stays 20 frames and sinks again; a hit frame
      // shows for 3. Then the cell rests for 5 frames.
      if(c > 10 && f >= 3)
        leave(i);
      else if(c > 10)
        img = images[c];
      else if(c > 0) {
        // Trace for a rabbit (c = 1): f 0..2 give frames 0..2, f 3 to 23 give 2, f 24 gives 1, f
        // 25 gives 0 and f 26 gives -1, so it leaves on its 27th paint.
        int frame = f < 3 ? f : f < 23 ? 2 : 25 - f;
        if(frame >= 0)
          img = images[c + frame];
        else {
          // Only an unhit rabbit costs a life here; a cat or dog that sinks costs nothing.
          if(c == 1)
            lives--;
          leave(i);
        }
      }
      // Cell centres sit at 1/6, 3/6 and 5/6 of the width and of the board height; with width 240
      // the columns fall at x = 40, 120 and 200.
      g.drawImage(img, (i % 3 * 2 + 1) * Rabbit.width / 6, (i / 3 * 2 + 1) * board / 6,
                  Graphics.HCENTER | Graphics.VCENTER);
    }

    g.drawImage(images[14], 0, Rabbit.height, Graphics.BOTTOM | Graphics.LEFT);
    g.setColor(0xffffff);
    g.drawString("Score: " + Score.score + "   Lives: " + lives, 2, Rabbit.height - 1,
                 Graphics.BOTTOM | Graphics.LEFT);
  }

  private void leave(int i) {
    // -5 is the rest value; keyPressed ignores cells at or below 0, so a resting cell cannot be
    // hit.
    grid[0][i] = -5;
    rabbitCount--;
  }

  protected void keyPressed(int keyCode) {
    if(keyCode == KEY_POUND)
      sound = !sound;

    int i = keyCode - KEY_NUM1;
    // Only live animals (1, 4, 7) pass: empty and resting cells are 0 or below and hit frames are
    // above 10; # gives i = -14 with MIDP's key codes and returns here.
    if(i < 0 || i > 8 || grid[0][i] <= 0 || grid[0][i] > 10)
      return;

    int c = grid[0][i];
    if(c == 1)
      Score.score++;
    if(c == 4)
      Score.score--;
    if(c == 7)
      lives--;
    // Maps 1, 4, 7 to hit frames 11, 12, 13; resetting row 1 makes paint show the hit frame for f
    // 0..2 and then call leave.
    grid[0][i] = 11 + c / 3;
    grid[1][i] = 0;

    if(sound)
      try { Manager.playTone(60 + c, 100, 80); } catch (Exception e) { e.printStackTrace(); }
  }

  static int[][] getGrid(RabbitCanvas c) { return c.grid; }
  static int getRabbitCount(RabbitCanvas c) { return c.rabbitCount; }
  static void setRabbitCount(RabbitCanvas c, int n) { c.rabbitCount = n; }
  static int getMaxRabbits(RabbitCanvas c) { return c.maxRabbits; }
  static long getLastTime(RabbitCanvas c) { return c.lastTime; }
  static void setLastTime(RabbitCanvas c, long t) { c.lastTime = t; }
  static int getFrameDelay(RabbitCanvas c) { return c.frameDelay; }
  static Rabbit getMidlet(RabbitCanvas c) { return c.midlet; }
  static Intro getParentIntro(RabbitCanvas c) { return c.parent; }

  /** Once a minute: one more animal at once, up to 6, and 10 ms less a frame, down to 50. */
  static void updateMinute(RabbitCanvas c) {
    // Starting from 2 and 100, four calls reach 6 animals and five calls reach 50 ms.
    c.maxRabbits = Math.min(c.maxRabbits + 1, 6);
    c.frameDelay = Math.max(c.frameDelay - 10, 50);
  }
}
