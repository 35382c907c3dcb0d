/*
 * A shared popup that ignores input and shows one line of text over a stretched background for
 * TIME seconds. get() builds it once. show() sets the text, centres the popup, attaches it to the
 * given parent and schedules its own removal. dispose() drops the instance so the next get()
 * rebuilds it.
 */
package net.ralnolin.egg_4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class ToastMessage extends WidgetGroup {

    public static final float HEIGHT = 150;
    public static final float WIDTH = 600;
    public static final float TIME = 3f;

    protected Image back;
    protected LabelSizeable text;

    private static ToastMessage toastMessage;

    public static void setResourcesToLoad() {
    }


    public static ToastMessage get() {
        if (toastMessage == null) {
            toastMessage = new ToastMessage();
        }
        return toastMessage;
    }

    private ToastMessage() {
        // This runs before text is assigned, which is why the setSize override checks text for
        // null.
        setSize(WIDTH, HEIGHT);
        // Disabling touch lets taps pass through the toast to whatever lies underneath.
        setTouchable(Touchable.disabled);

        ResourcesKeeper resourcesKeeper = ResourcesKeeper.get();

        back = new Image(resourcesKeeper.getTextureRegion("message"));
        back.setScaling(Scaling.stretch);
        back.setFillParent(true);
        addActor(back);

        text = new LabelSizeable("", new Label.LabelStyle(resourcesKeeper.getFont("fire_font"), Color.WHITE));
        text.setAlignment(Align.center, Align.center);
        // The label fills the whole toast, so centre alignment places the text in its middle.
        text.setSize(WIDTH, HEIGHT);
        text.setPosition(0, HEIGHT / 2);
        text.setTextSize(105);

        // This replaces the previous y: the label ends up at 75 × 0.7 = 52.5.
        text.setPosition(0, (HEIGHT / 2) * 0.7f);
        addActor(text);
    }

    public void show(String message, WidgetGroup parent) {
        text.setText(message);
        text.checkTextWidth(0.9f);
        setPosition(PrefLines.centerXPosition(getWidth()), PrefLines.centerYPosition(getHeight()));
        // Cancels the removal scheduled by an earlier show, so a repeated show restarts the full
        // TIME countdown instead of being cut short by the old one.
        clearActions();
        // addActor first takes the actor out of any previous parent, so the single instance never
        // appears in two places.
        parent.addActor(this);
        addAction(Actions.sequence(Actions.delay(TIME), Actions.run(new Runnable() {
            @Override
            public void run() {
                remove();
            }
        })));
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        if (text != null) {
            text.setSize(width, height);
        }
    }

    public static void dispose() {
        toastMessage = null;
    }
}
