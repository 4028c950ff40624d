/*
 * Loads and saves the single top-score record: postScore writes the name with writeUTF and then
 * the score with writeInt, overwriting record 1 once it exists. getHighScore reads them back in
 * that same order into the static fields. Any store or stream error is printed and dropped,
 * leaving the fields as they were.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

/**
 * This game's score and the top score. The top score is kept in the record store "Score" as one
 * record: the name, then the score.
 */
public class Score {
  public static int score;
  public static int highScore;
  public static String name = "";

  public static void getHighScore() {
    try {
      RecordStore rs = RecordStore.openRecordStore("Score", true);
      // On an empty store, name and highScore keep their current values.
      if(rs.getNumRecords() > 0) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        name = in.readUTF();
        highScore = in.readInt();
      }
      rs.closeRecordStore();
    } catch (Exception e) { e.printStackTrace(); }
  }

  public static void postScore(int score, String name) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeUTF(name);
      out.writeInt(score);
      byte[] b = bytes.toByteArray();
      RecordStore rs = RecordStore.openRecordStore("Score", true);
      if(rs.getNumRecords() > 0)
        rs.setRecord(1, b, 0, b.length);
      else
        rs.addRecord(b, 0, b.length);
      rs.closeRecordStore();
    } catch (Exception e) { e.printStackTrace(); }
  }
}
