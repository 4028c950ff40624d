/*
 * Boots the Rabbit MIDlet in MicroEmulator's headless mode with an in-memory record store, then
 * steers it by firing commands and key presses on the live display and polling until the expected
 * screen appears. Helpers read command labels through reflection. hit plants an animal straight
 * into the canvas grid before pressing its key, so board tests do not depend on random spawns.
 * Score's static fields are shared with the game and are reset before each test.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.*;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in MicroEmulator's headless mode and drives its real screens. */
public class RabbitTest {
  DisplayAccess display;

  @Before public void start() throws Exception {
    Score.name = "";
    Score.highScore = 0;
    System.setProperty("java.awt.headless", "true");
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Rabbit"});
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    await(Intro.class);
  }

  /**
   * Polls every 50 ms for up to 5 s, then asserts, so a timeout fails on the screen type rather
   * than on a later cast.
   */
  Displayable await(Class type) throws Exception {
    for(int i = 0; i < 100 && !type.isInstance(display.getCurrent()); i++)
      Thread.sleep(50);
    assertTrue(type.isInstance(display.getCurrent()));
    return display.getCurrent();
  }

  Vector commands(Displayable d) throws Exception {
    Method m = Displayable.class.getDeclaredMethod("getCommands");
    m.setAccessible(true);
    return (Vector) m.invoke(d);
  }

  /**
   * Each label gets a leading comma, so splitting on commas yields one extra empty piece, as in
   * ",Play,Help".
   */
  String labels(Displayable d) throws Exception {
    Vector v = commands(d);
    String labels = "";
    for(int i = 0; i < v.size(); i++)
      labels += "," + ((Command) v.elementAt(i)).getLabel();
    return labels;
  }

  void choose(String label) throws Exception {
    Displayable d = display.getCurrent();
    Vector v = commands(d);
    // Every command with a matching label is fired, not just the first.
    for(int i = 0; i < v.size(); i++)
      if(((Command) v.elementAt(i)).getLabel().equals(label))
        display.commandAction((Command) v.elementAt(i), d);
  }

  /** Puts an animal in a cell, presses its key and waits for the key to be taken. */
  void hit(RabbitCanvas canvas, int cell, int animal) throws Exception {
    int[][] grid = RabbitCanvas.getGrid(canvas);
    // The frame count is cleared before the animal is set, so paint cannot age the new animal
    // using a leftover count.
    grid[1][cell] = 0;
    grid[0][cell] = animal;
    display.keyPressed(Canvas.KEY_NUM1 + cell);
    // Waits up to 1 s for keyPressed to replace the animal with its hit frame.
    for(int i = 0; i < 100 && grid[0][cell] == animal; i++)
      Thread.sleep(10);
  }

  @Test public void startShowsIntroWithItsCommands() throws Exception {
    String labels = labels(display.getCurrent());
    assertEquals(4, labels.split(",").length - 1);
    for(String label : new String[] {"Play", "Top score", "Help", "Exit"})
      assertTrue(labels, labels.contains("," + label));
  }

  @Test public void helpInEnglishAndGerman() throws Exception {
    choose("Help");
    assertTrue(((Alert) await(Alert.class)).getString().startsWith("Use 1..9 keys"));
    // The alert carries a single command, so stripping the leading comma gives its label.
    choose(labels(display.getCurrent()).substring(1));
    await(Intro.class);

    System.setProperty("microedition.locale", "de-DE");
    try {
      choose("Help");
      assertTrue(((Alert) await(Alert.class)).getString().startsWith("Sie m\u00fcssen"));
    } finally {
      System.clearProperty("microedition.locale");
    }
  }

  @Test public void exitEndsTheMidlet() throws Exception {
    choose("Exit");
    for(int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() instanceof Rabbit; i++)
      Thread.sleep(50);
    assertFalse(MIDletBridge.getCurrentMIDlet() instanceof Rabbit);
  }

  @Test public void gameEndsOnGameOver() throws Exception {
    choose("Play");
    RabbitCanvas canvas = (RabbitCanvas) await(RabbitCanvas.class);
    hit(canvas, 0, 1);
    assertEquals(1, Score.score);
    hit(canvas, 4, 4);
    assertEquals(0, Score.score);
    hit(canvas, 8, 7);
    assertEquals(2, canvas.lives);
    // Two more dogs take lives from 2 to 0, which the test expects to bring up the Game over form.
    hit(canvas, 2, 7);
    hit(canvas, 6, 7);
    assertEquals("Game over", await(HighScore.class).getTitle());
    choose("continue");
    await(Intro.class);
  }

  @Test public void topScoreIsSavedInTheRecordStore() throws Exception {
    choose("Play");
    RabbitCanvas canvas = (RabbitCanvas) await(RabbitCanvas.class);
    hit(canvas, 0, 1);
    hit(canvas, 1, 1);
    // Setting lives directly ends the round with score 2 against a cleared top score of 0, and the
    // test expects the form that asks for a name.
    canvas.lives = 0;
    HighScore form = (HighScore) await(HighScore.class);
    assertEquals("Top score", form.getTitle());
    ((TextField) form.get(1)).setString("Ann");
    choose("save");
    await(Intro.class);

    // The fields are cleared first, so the values checked next can only come from the record
    // store.
    Score.name = "";
    Score.highScore = 0;
    Score.getHighScore();
    assertEquals("Ann", Score.name);
    assertEquals(2, Score.highScore);
    choose("Top score");
    assertEquals("Ann : 2", ((Alert) await(Alert.class)).getString());
  }

  @Test public void rulesOfTheBoard() throws Exception {
    choose("Play");
    RabbitCanvas canvas = (RabbitCanvas) await(RabbitCanvas.class);
    int[][] grid = RabbitCanvas.getGrid(canvas);

    // A rabbit that sinks unhit costs a life, and its cell rests.
    grid[1][3] = 30;
    grid[0][3] = 1;
    for(int i = 0; i < 100 && grid[0][3] == 1; i++)
      Thread.sleep(10);
    assertTrue(grid[0][3] < 0);
    assertEquals(2, canvas.lives);

    // A cat at score 0 leaves the score at 0 once the next frame starts.
    hit(canvas, 0, 4);
    // Gives the game time to run past the hit before the score is read.
    Thread.sleep(300);
    assertEquals(0, Score.score);

    // A key on a resting cell does nothing; # turns the sound off and touches no cell.
    Field sound = RabbitCanvas.class.getDeclaredField("sound");
    sound.setAccessible(true);
    // A value far below 0 keeps cell 5 resting for the whole check.
    grid[0][5] = -1000;
    display.keyPressed(Canvas.KEY_NUM6);
    display.keyPressed(Canvas.KEY_POUND);
    // A rabbit hit after # still scores, showing keys keep working with the sound off.
    hit(canvas, 7, 1);
    assertTrue(grid[0][5] < 0);
    assertEquals(1, Score.score);
    assertEquals(2, canvas.lives);
    assertFalse(sound.getBoolean(canvas));
  }
}
