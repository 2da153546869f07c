package com.velvalia.hcicloudsdk.common.asr;

import com.velvalia.hcicloudsdk.common.ParamProcessor;

/**
 * Stand-in for the HCI cloud SDK's recognition config: the config-string parser for ASR keys.
 */
public class AsrConfig extends ParamProcessor {
}
