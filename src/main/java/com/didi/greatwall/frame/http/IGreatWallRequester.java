package com.didi.greatwall.frame.http;

import com.didichuxing.foundation.rpc.RpcService;

/**
 * The verification (GreatWall) frame's service interface on the risk gateway's common path, made
 * by the RPC library (gateway/VelsaZaRequesterProvider). No caller names a call of it yet.
 */
public interface IGreatWallRequester extends RpcService {
}
