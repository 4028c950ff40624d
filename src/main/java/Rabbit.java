/*
 * Acts as the MIDlet entry point: startApp loads the shared sprite table, reads the stored high
 * score, then builds the intro menu and shows it. The display field is public so the other screens
 * switch between themselves through it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Rabbit extends MIDlet {
  public Display display;
  public static int width;
  public static int height;
  public static int fontHeight;

  public Rabbit(){}

  public void destroyApp(boolean unconditional){}

  public void exit() {
    destroyApp(false);
    notifyDestroyed();
  }

  private void loadImages() {
      
    try
	{
	    
	    // All sixteen slots load inside one try, so a missing resource prints its trace and leaves
	    // that slot and every later one unfilled.
	    RabbitCanvas.images[0]  = Image.createImage("/empty.png");
	    RabbitCanvas.images[1]  = Image.createImage("/rabbit1.png");
	    RabbitCanvas.images[2]  = Image.createImage("/rabbit2.png");
	    RabbitCanvas.images[3]  = Image.createImage("/rabbit3.png");
	    RabbitCanvas.images[4]  = Image.createImage("/cat1.png");
	    RabbitCanvas.images[5]  = Image.createImage("/cat2.png");
	    RabbitCanvas.images[6]  = Image.createImage("/cat3.png");
	    RabbitCanvas.images[7]  = Image.createImage("/dog1.png");
	    RabbitCanvas.images[8]  = Image.createImage("/dog2.png");
	    RabbitCanvas.images[9]  = Image.createImage("/dog3.png");
	    RabbitCanvas.images[10] = Image.createImage("/back.png");
	    RabbitCanvas.images[11] = Image.createImage("/rabbit4.png");
	    RabbitCanvas.images[12] = Image.createImage("/cat4.png");
	    RabbitCanvas.images[13] = Image.createImage("/dog4.png");
	    RabbitCanvas.images[14] = Image.createImage("/status.png");
	    RabbitCanvas.images[15] = Image.createImage("/rabbit_intro.png");
	
	    
	} catch (Exception e) { e.printStackTrace(); };

  }

  public void pauseApp() {}

  public void startApp() {

    // Images must load before the Intro is built, since its constructor reads slot 15.
    loadImages();
    Score.getHighScore();
    Intro i = new Intro(this);
    display = Display.getDisplay(this);
    display.setCurrent(i);

  }

}
