/*
 * Stand-in for DanmakuFlameMaster 0.9.x (not served by a registry): the source of the danmakus a
 * view starts with. Subclasses build them in parse(); the view reads them once through
 * getDanmakus().
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    private IDanmakus danmakus;

    protected abstract IDanmakus parse();

    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
