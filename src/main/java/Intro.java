/*
 * Serves as the title menu: it shows the intro image and credits and routes four commands. Play
 * hands the display to a new game canvas that keeps this form as its parent, the top score and
 * help commands show modal alerts that come back here, and exit shuts the MIDlet down.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class Intro extends Form implements CommandListener {
  private Rabbit midlet;

  private Command playCommand;
  private Command topCommand;
  private Command helpCommand;
  private Command exitCommand;

  /**
   * Image slot 15 must already be loaded when this runs, which is why the MIDlet loads its images
   * before building this form.
   */
  public Intro(Rabbit midlet){
    super("Catch The Rabbit");

    this.midlet = midlet;


    // GUI

    append(new ImageItem(null, RabbitCanvas.images[15],
                         ImageItem.LAYOUT_CENTER, null));
    append(new StringItem(null, "(c)2001, Northwind Games\nDeveloped by Bluefield Studio"));

    playCommand = new Command("Play", Command.SCREEN, 1);
    topCommand = new Command("Top score", Command.SCREEN, 2);
    helpCommand = new Command("Help", Command.SCREEN, 3);
    exitCommand = new Command("Exit", Command.EXIT, 1);

    addCommand(playCommand);
    addCommand(topCommand);
    addCommand(helpCommand);
    addCommand(exitCommand);

    setCommandListener(this);

  }

  public void commandAction(Command c, Displayable d)
  {

    if(c.equals(playCommand)) {

      // Each play builds a new canvas and passes this form to it, so the game can return here when
      // it ends.
      RabbitCanvas canvas = new RabbitCanvas(midlet, this);
      midlet.display.setCurrent(canvas);

    } 
    
    else if(c.equals(topCommand)) {

      Alert topAlert = new Alert("Top score", Score.name + " : " + Score.highScore, null, null);
      // FOREVER keeps the alert up until the user dismisses it, and the second argument to
      // setCurrent makes the display return to this form afterwards.
      topAlert.setTimeout(Alert.FOREVER);
      midlet.display.setCurrent(topAlert, this);

    } 

    else if(c.equals(helpCommand)) {
    
	StringBuffer sb = new StringBuffer();
	
	String locale = System.getProperty("microedition.locale");
	
	// A locale such as de-DE selects the German text; a missing property (null) or any other
	// locale falls back to the English text.
	if(locale != null && locale.startsWith("de")) {
	
	    // german help
	    
	    sb.append("Sie m\u00fcssen mit ");
	    sb.append(" den Tasten 1 bis 9 Hasen treffen. Jeder ");
	    sb.append("eingefangene Hase bringt 1 Punkt, f\u00fcr jeden ");
	    sb.append("nicht eingefangenen Hasen wird  1 Leben ");
	    sb.append("abgezogen. F\u00fcr getroffene Katzen wird ");
	    sb.append("1 Punkt abgezogen und bei getroffenen Hunden ");
	    sb.append("1 Leben. Mit der Taste # k\u00f6nnen Sie den ");
	    sb.append("Sound an/ausschalten.");
	}
	else  {

	    // default help -> english

	    sb.append("Use 1..9 keys to catch the rabbits.\n");
	    sb.append("Use # key to turn sound on or off.\n");
	    sb.append("Rabbit ...  1 point\n");
	    sb.append("Rabbit miss -1 life\n");
	    sb.append("Cat    ... -1 point\n");
	    sb.append("Dog    ... -1 life\n");
	}
      	Alert helpAlert = new Alert("Help", sb.toString(), 
                                  null, null);
      	helpAlert.setTimeout(Alert.FOREVER);
      	midlet.display.setCurrent(helpAlert, this);

    } 

    else if(c.equals(exitCommand))
	midlet.exit();
  }

}
