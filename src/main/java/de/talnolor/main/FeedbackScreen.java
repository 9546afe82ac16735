/*
 * Feedback form tied to one station: a station header, a photo cell, title, name and email fields
 * and a send button, whose data is posted as JSON to a configured server. Name and email are read
 * from the key-value store "feedbackcontactentries" when the screen is built, and written back in
 * markPaused, so they carry over between visits. Choosing the photo cell starts PhotoCapture,
 * which calls back onPhotoSelected or onPhotoError; the base64 picture kept in pictureData is
 * later embedded in the payload. Choosing send starts the LoadingScreen with this screen as its
 * Runnable; run builds the URL, sends the request and shows a success or error dialog.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Location2;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.EditTextCell;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.LoadingScreen;
import de.talnolor.framework.PhotoCapture;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.TextInputScreen;
import de.talnolor.util.NetworkErrorFactory;

import java.util.Hashtable;
import java.util.Vector;

public class FeedbackScreen extends TextInputScreen implements ActionListener,
						PhotoPickListener, Runnable {
    /**
     * Fragment shown again when the back command is chosen.
     */
    private TalnolorFragment parentFrame;

    private Location2 station;

    private PhotoCapture photoPicker;
    /**
     * Base64 picture from the last successful pick; null when nothing is picked, after reset, or
     * after a photo error, which makes the payload carry an empty pic.
     */
    private String pictureData;

    /**
     * A back-type command that clears the form instead of leaving the screen.
     */
    private ActionCommand resetCommand = new ActionCommand(ResourceStrings
							   .getString("FEEDBACK_RESET"), ActionCommand
							   .TYPE_BACK, 1);

    private EditTextCell titleField; 
    private DeviceUtils photoField;
    private EditTextCell nameField;
    private EditTextCell emailField;
    private LoadingScreen sendButton;

    public FeedbackScreen(AppEnvironment hc, TalnolorFragment p, Location2 s) {
	super(hc);
	parentFrame = p;
	photoPicker = new PhotoCapture(talnolorContext, this);
	station = s;
	Vector cellsVec = new Vector();
	// These labels are used only to find the longest one, which is embedded in each field's
	// options string.
	String[] longestCandidate = new String[] {
	    ResourceStrings.getString("LOC_STATION"),
	    ResourceStrings.getString("FEEDBACK_MSG_TITLE"),
	    ResourceStrings.getString("FEEDBACK_MSG"),
	    ResourceStrings.getString("SHE_CAPTION"),
	    ResourceStrings.getString("FEEDBACK_EMAIL"),
	    ResourceStrings.getString("FEEDBACK_PHONE"),
	    ResourceStrings.getString("FEEDBACK_PHOTO")
	};

	String[] feedbackTypes = new String[4];
	feedbackTypes[0] = ResourceStrings.getString("FEEDBACK_TYPE_DEFECT");
	feedbackTypes[1] = ResourceStrings.getString("FEEDBACK_TYPE_WISH");
	feedbackTypes[2] = ResourceStrings.getString("FEEDBACK_TYPE_COMPLAINT");
	feedbackTypes[3] = ResourceStrings.getString("FEEDBACK_TYPE_DISTURBANCE");

	String longest = TalnolorUtil.longestString(longestCandidate);

	DeviceUtils stationField = new DeviceUtils(talnolorContext, ResourceStrings.getString("FEEDBACK_MSG_DESCR"),
			      s.getName());
	stationField.setOption("no select");
	stationField.setStyle("TA_GROUP_TOP");
	cellsVec.addElement(stationField);

	photoField = new DeviceUtils(talnolorContext, ResourceStrings.getString
					     ("FEEDBACK_PHOTO"));
	photoField.setHelpText(ResourceStrings.getString("FEEDBACK_PHOTO_HELP"));
	photoField.setStyle("TA_BUTTON_TYPE2");
	photoField.setOptions(new String[] { "BL" + longest + "  ", "  " });
	cellsVec.addElement(photoField);

	titleField =
	    new EditTextCell(talnolorContext, ResourceStrings.getString("FEEDBACK_MSG_TITLE"),
			     "title", "", 0, 0, this);
	titleField.setStyle("TA_GROUP");
	titleField.setOptions(new String[] { "BL" + longest + "  ", "  " });
	cellsVec.addElement(titleField);

	DeviceUtils contactCell = new DeviceUtils(talnolorContext, ResourceStrings.getString
					      ("FEEDBACK_CONTACT_DESCR"));
	contactCell.setOption("no select");
	contactCell.setStyle("TA_GROUP_TOP");
	cellsVec.addElement(contactCell);

	nameField =
	    new EditTextCell(talnolorContext, ResourceStrings.getString("SHE_CAPTION"),
			     "name", "", 0, 0, this);
	nameField.setStyle("TA_GROUP_MEMBER");
	nameField.setOptions(new String[] { "BL" + longest + "  ", "  " });
	cellsVec.addElement(nameField);

	emailField =
	    new EditTextCell(talnolorContext, ResourceStrings.getString("FEEDBACK_EMAIL"),
			     "email", "", 1, 0, this);
	emailField.setStyle("TA_GROUP_LAST");
	emailField.setOptions(new String[] { "BL" + longest + "  ", "  " });
	cellsVec.addElement(emailField);

	sendButton = new LoadingScreen(talnolorContext, null, null, ResourceStrings
		.getString("FEEDBACK_SEND"));
	sendButton.setHost(this);
	sendButton.setStyle("TA_SHOW");
	cellsVec.addElement(sendButton);

	// prefill name and email
	try {
	    // Missing keys leave the fields empty. Any failure opening the store is swallowed, so the
	    // form still appears with empty contact fields.
	    KeyValueStore kv = KeyValueStore.open(talnolorContext.getContext(), "feedbackcontactentries");
	    String n = kv.getString("name");
	    nameField.setText(n != null ? n : "");
	    String e = kv.getString("email");
	    emailField.setText(e != null ? e : "");
	} catch (Exception e) {
	}

	DeviceUtils[] cells = new DeviceUtils[cellsVec.size()];
	cellsVec.copyInto(cells);
	setCells(cells);
	addCommand(backCommand);
	addCommand(resetCommand);
	setCommandListener(this);
    }

    // ActionListener
    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment caller) {
 	if (cmd == backCommand) {
	    talnolorContext.getTalnolorApp().showStack(parentFrame, this, 9);
 	} else if (cmd == resetCommand) {
	    // Clearing pictureData as well as the photo cell's icon and help text keeps a reset form
	    // from sending the old picture.
	    pictureData = null;
	    titleField.setText("");
	    photoField.setHelpText("");
	    photoField.setIcon((BitmapLoader) null);
	    nameField.setText("");
	    emailField.setText("");
	} else if (cmd == okCommand) {
	    DeviceUtils current = getCurrentCell();
	    // OK acts on the currently focused cell; on any cell other than the photo cell and the
	    // send button it does nothing.
	    if (current == photoField) {
		photoPicker.takePhoto();
	    } else if (current == sendButton) {
		// The send button receives this screen both as the listener and as the Runnable whose run
		// method performs the upload.
		sendButton.start(ResourceStrings.getString("AW_MOMENT"), this, this,
			true, null);
	    }
	}
    }

    // PhotoPickListener
    @Override
    public void onPhotoError() {
        // Dropping the picture here keeps an image that failed to load out of the payload.
        pictureData = null;
	final HtmlMessageDialog msg =
	    new HtmlMessageDialog(talnolorContext, ResourceStrings
				  .getString("CAP_ERROR"), ResourceStrings
				  .getString("FEEDBACK_PHOTO_ERROR"),
				  new NavigationCommandListener(talnolorContext,
				      this, this, 9), 0);
        talnolorContext.getTalnolorApp().showFragmentOnUi(msg);
    }

    @Override
    public void onPhotoSelected(String picData, String iconData) {
	// pictureData is set before decoding, so if decoding throws or the thumbnail falls back,
	// onPhotoError clears it again.
	pictureData = picData;
	try {
	    byte[] b = TalnolorUtil.decodeBase64(picData);
	    BitmapLoader i = new BitmapLoader(talnolorContext.getContext(), b, 0, b.length);
	    // Shows the full picture's dimensions and its decoded size in whole kilobytes; for
	    // example, 358400 bytes of a 2048 by 1536 image read "2048x1536, 350KB".
	    photoField.setHelpText(i.getWidth() + "x" + i.getHeight()
				   + ", " + (b.length / 1024) + "KB");
	    b = TalnolorUtil.decodeBase64(iconData);
	    i = new BitmapLoader(talnolorContext.getContext(), b, 0, b.length);
	    photoField.setIcon(i);
	    // A fallback bitmap for the thumbnail is treated the same as a failed pick.
	    if (i.isFallback()) {
		onPhotoError();
	    }
	} catch (Exception e) {
	    onPhotoError();
	}
    }

    @Override
    public void markPaused() {
	// Saves the contact fields for the next visit. Failures are swallowed so the base class's
	// pause handling still runs afterwards.
	try {
	    KeyValueStore kv = KeyValueStore.open(talnolorContext.getContext(), "feedbackcontactentries");
	    kv.put("name", nameField.getText());
	    kv.put("email", emailField.getText());
	} catch (Exception e) {
	}
	super.markPaused();
    }

    // Runnable
    @Override
    public void run() {
	try {
	    // Server and upload path both come from the app configuration; the URL is then localized
	    // before use.
	    UrlBuilder ub =
		    new UrlBuilder(talnolorContext.getTalnolorApp().getConfig().getValue
			     ("URL_HIMFEEDBACK_SERVER"),
				       talnolorContext.getTalnolorApp().getConfig()
				       .getValue("URL_HIMFEEDBACK_DOCUMENT_UPLOAD"));
	    String url = ub.build();
	    url = UrlBuilder.localizeUrl(talnolorContext.getContext(), url);

	    // Encoded as a query value, spaces as %20, which every decoder reads as a space.
	    String content = UrlBuilder.encode(buildPayload()).replace("+", "%20");

	    Hashtable<String, String> headers = new Hashtable<String, String>();
	    headers.put("Content-Type", "application/json");
	    // The JSON payload travels in the query string, while the header still declares a JSON
	    // content type.
	    byte[] ret = sendButton.getRequest().request(url + "?" + content, headers);
	    Hashtable<String, String> result = TalnolorUtil.parseProperties(ret);
	    String status;
	    String title;

	    // Only a parsed reply containing error=0 counts as success; a null parse result or any
	    // other error value shows the error dialog.
	    if (result != null && "0".equals(result.get("error"))) {
		status = ResourceStrings.getString("FEEDBACK_SENT_OK");
		title = ResourceStrings.getString("CAP_HINT");
	    } else {
		status = ResourceStrings.getString("FEEDBACK_SENT_ERROR");
		title = ResourceStrings.getString("CAP_ERROR");
	    }
	    final HtmlMessageDialog msg =
		new HtmlMessageDialog(talnolorContext, title, status, new NavigationCommandListener
				      (talnolorContext, this, this, 9), 0);
	    talnolorContext.getTalnolorApp().showFragmentOnUi(msg);
	} catch (TalnolorNetworkException e) {
	    // no error message after the user cancelled the request
	    if (!sendButton.isCancelled()) {
		talnolorContext.getTalnolorApp().showFragmentOnUi(
			NetworkErrorFactory.create(talnolorContext, e, new NavigationCommandListener
			       (talnolorContext, this, this, 9),
			0));
	    }
	}
    }

    /**
     * Builds the JSON by hand. The station fields are written only when a station exists, each
     * followed by a comma; the title always follows, so the object stays valid either way.
     * Latitude comes from getY and longitude from getX, and both are written unquoted along with
     * the numeric id. Text fields pass through escapeJson.
     */
    private String buildPayload() {
       Location2 s = station;
       StringBuffer sb = new StringBuffer();
       sb.append("{");
       if (s != null) {
           sb.append("\"lat\":" + s.getY() + ",");
           sb.append("\"lon\":" + s.getX() + ",");
           sb.append("\"stationId\":" + s.getNumericId() + ",");
           sb.append("\"stationName\":\"" + escapeJson(s.getName()) + "\",");
       }
       sb.append("\"title\":\"" + escapeJson(titleField.getText()) + "\",");
       sb.append("\"customerMail\":\"" + escapeJson(emailField.getText()) + "\",");
       sb.append("\"customerName\":\"" + escapeJson(nameField.getText()) + "\",");
       // The picture is inserted unescaped, since base64 text contains no quotes, backslashes or
       // control characters.
       sb.append("\"pic\":\"" + (pictureData != null ? pictureData : "") + "\"");
       sb.append("}");
       return sb.toString();
    }

    // escapes text for use inside a JSON string value
    private static String escapeJson(String text) {
       if (text == null) {
           return null;
       }
       StringBuffer out = new StringBuffer();
       for (int i = 0; i < text.length(); i++) {
           char c = text.charAt(i);
           if (c == '"' || c == '\\') {
               out.append('\\').append(c);
           } else if (c < 0x20) {
               out.append('\\').append('u').append(Integer.toHexString(0x10000 + c).substring(1));
           } else {
               out.append(c);
           }
       }
       return out.toString();
    }
}
