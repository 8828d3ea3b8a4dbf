// Stand-in for SpEditTool 1.0 (com.sunhapper.x.spedit, not served): marker of a span that is edited as one piece.
package com.sunhapper.x.spedit.mention.span;

public interface IntegratedSpan {
}
