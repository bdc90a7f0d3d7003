/*
 * Lists thirteen tool kinds whose ordinals follow declaration order, so inserting an entry shifts
 * later ordinals such as ALL_TOOLS at 12.
 */
package com.pelnemex.documentscan.main

/**
 * 工具类型枚举。
 */
enum class ToolType {
    SMART_SCAN, // 智能扫描
    SCANNER_ID_CARD, // 证件扫描
    TO_TEXT,
    CERT_IMAGE,
    TO_TEXT_HAND,
    TO_WORD,
    TO_EXCEL,
    SCANNER_PAPER,
    SCANNER_BOOK,
    PIC_FIXED,
    SCANNER_ERASURE ,
    OCR_FILE,
    ALL_TOOLS, // 全部工具
}
