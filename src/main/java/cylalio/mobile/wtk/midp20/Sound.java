/*
 * Plays MIDI clips held in memory through the MIDP media API, one Player at a time. createSound
 * loads each name, with ".mid" appended, into a byte array at the same index. play stops and
 * closes the previous player, builds a new one from the chosen array, then applies the stored
 * volume. Disabling stops playback, while pause and resume act on the current player without
 * closing it.
 */
package cylalio.mobile.wtk.midp20;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound {

    private final static String SOUND_TYPE = ".mid";
    private boolean _enabled = true;
    private Player _sound;
    /**
     * -1 means no level is set, so updateVolume leaves the player's own level alone.
     */
    private int _volume = -1;
    /**
     * Starts empty, so play ignores every index until createSound runs.
     */
    private byte _tones[][] = new byte[0][];

    public Sound() {
    }

    public void createSound(String filename[]) {
        this._tones = new byte[filename.length][];
        for (int i = 0; i < filename.length; i++) {
            this._tones[i] = cylalio.mobile.GameUtil.loadData(filename[i] + this.SOUND_TYPE);
        }
    }

    public void setdeall(int sound[]) {
    }

    public int getVolume() {
        return this._volume;
    }

    public boolean isEnabled() {
        return this._enabled;
    }

    public boolean isPlaying() {
        return this._sound != null && (this._sound.getState() == this._sound.STARTED);
    }

    public void pause() {
        try {
            if (this._sound != null) {
                this._sound.stop();
            }
        } catch (Exception e) {
        }
    }

    public void play(int tone) {
        play(tone, 1, true);
    }

    public void play(int tone, int loop, boolean force) {
        // Tones outside 0 to length minus 1 are ignored.
        if (!isEnabled() || tone < 0 || tone >= _tones.length) {
            return;
        }
        // Closing the old player first releases its resources before _sound is replaced.
        stop();
        try {
            _sound = Manager.createPlayer(new ByteArrayInputStream(_tones[tone]), "audio/midi");
            // Realizing first is required because getControl throws on an unrealized player.
            _sound.realize();
            updateVolume();
            // A loop of zero or less becomes -1, which repeats without end, while play(tone)
            // passes 1 and plays once.
            if (loop <= 0) {
                loop = -1;
            }
            _sound.setLoopCount(loop);
            _sound.start();
        } catch (Exception e) {
        }
    }

    public void resume() {
        try {
            if (_sound != null) {
                _sound.start();
            }
        } catch (Exception e) {
        }
    }

    public void setEnable(boolean flag) {
        this._enabled = flag;
        if (!_enabled) {
            stop();
        }
    }

    public void setVolume(int volume) {
        // For example, 150 becomes -1, so later players keep their default level.
        if (volume < 0 || volume > 100) {
            volume = -1;
        }
        _volume = volume;
        updateVolume();
    }

    public void stop() {
        try {
            if (_sound != null) {
                _sound.stop();
                _sound.close();
            }
        } catch (Exception e) {
        }
    }

    private void updateVolume() {
        if (_sound != null) {
            try {
                VolumeControl vc = (VolumeControl) _sound.getControl("VolumeControl");
                if (vc != null && _volume != -1) {
                    vc.setLevel(_volume);
                }
            } catch (Exception e) {
            }
        }
    }
}
