#!/usr/bin/env python3
"""Builds src/main/assets/lex/*.lex from Debian's word lists (Python 3, standard library only).

Needs: apt-get install -y wamerican wamerican-large wbritish wbritish-large wngerman wogerman
       wfrench witalian wspanish wdanish wswedish wnorwegian wdutch
Run:   python3 tools/build_lexicons.py [--dict /usr/share/dict] [--out src/main/assets/lex]

File layout (read by app.wordfilter.lexicon.Lexicon and LexiconNode), big-endian:
  int header (non-zero), int node count N, int index of the root's child run,
  N records of 4 bytes, then the byte 0x0F.
Record: bits 31-24 glyph index (app.util.Typography), bit 22 "a word ends here", bit 23 "last node
of its sibling run", bits 21-0 index of the first child (0x3FFFFF: none). The lowest byte of record i
is XOR-ed with (((i * 1103515235 + 12345) & 0x7FFFFFFF) + 0xA0000) & 0xFF.
Sibling runs are shared between nodes whose subtrees are equal (a minimal DAWG), and a run equal
to the tail of another run starts inside it.

Classes (common C, rare R, human-only H; disjoint, C wins over R over H):
  English  C: lower-case words of both standard lists (american-english, british-english);
           R: lower-case words of both large lists not in C; R-US / R-GB: lower-case words of only
           the American / only the British lists; H-US / H-GB: names (capitalised entries) of the
           large American / British list.
  German   C: words of both the new (ngerman) and old (ogerman) spelling lists;
           R: words of the new list only; H: words of the old spelling only.
  Norwegian C: lower-case bokmaal words; R: lower-case nynorsk words not in bokmaal; H: names.
  Danish, Dutch, French, Italian, Spanish, Swedish (one list each):
           C: lower-case words of 2-9 tiles; R: of 10-12 tiles; H: of 13-15 tiles, and names.
  Swedish: SWEDISH_BASE holds the words spelt with Swedish letters only; SWEDISH adds the loan
           words whose foreign accents (e, u, a with accents) were folded to plain tiles.
Words keep only the tiles of the language's TileDistributions table (letters with a frequency):
upper-cased, foreign accents folded to the base letter, ß to SS, AE/OE ligatures split, Spanish
CH/LL/RR as one tile each; a word with any letter no tile spells is dropped, as are entries with
digits, spaces, hyphens, apostrophes or dots, and all-capital abbreviations. Length 2-15 tiles
(the 15 x 15 board).
"""

import argparse
import os
import struct
import sys
import unicodedata

GLYPHS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00C6\u00D8\u00C4\u00D6\u00DC\u00C5\u00D1\u00C7clr"
MIN_LEN, MAX_LEN = 2, 15

# Letters with a frequency in each TileDistributions table (the tiles of the bag).
TILES = {
    "da": "ABCDEFGHIJKLMNOPRSTUVXYZ\u00C6\u00D8\u00C5",
    "nl": "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
    "en": "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
    "fr": "ABCDEFGHIJKLMNOPQRSTUVWXYZ",
    "de": "ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00C4\u00D6\u00DC",
    "it": "ABCDEFGHILMNOPQRSTUVZ",
    "no": "ABCDEFGHIJKLMNOPRSTUVWY\u00C6\u00D8\u00C5",
    "es": "ABCDEFGHIJLMNOPQRSTUVXYZ\u00D1clr",
    "sv": "ABCDEFGHIJKLMNOPRSTUVXYZ\u00C4\u00D6\u00C5",
}
SPLIT = {"\u00DF": "SS", "\u1E9E": "SS", "\u00C6": "AE", "\u0152": "OE"}


def read_list(path):
    data = open(path, "rb").read()
    try:
        text = data.decode("utf-8")
    except UnicodeDecodeError:
        text = data.decode("latin-1")
    return [w.strip() for w in text.split("\n") if w.strip()]


def to_tiles(word, lang):
    """Returns (glyph string, folded) or None when some letter has no tile."""
    tiles = TILES[lang]
    out = []
    folded = False
    for ch in word.upper():
        if ch in tiles:
            out.append(ch)
            continue
        rep = SPLIT.get(ch)
        if rep is None:
            base = unicodedata.normalize("NFD", ch)[0]
            if base == ch or not ("A" <= base <= "Z"):
                return None
            rep = base
        if any(c not in tiles for c in rep):
            return None
        out.append(rep)
        folded = True
    s = "".join(out)
    if lang == "es":
        s = s.replace("CH", "c").replace("LL", "l").replace("RR", "r")
    return s, folded


def entries(path, lang):
    """Maps each spellable entry of a list to (tiles, is_name, folded)."""
    words = read_list(path)
    lower = set(w for w in words if w[:1].islower())
    result = {}
    for w in words:
        if not w.isalpha() or (len(w) > 1 and w.isupper()):
            continue
        t = to_tiles(w, lang)
        if t is None or not (MIN_LEN <= len(t[0]) <= MAX_LEN):
            continue
        is_name = w[:1].isupper() and w.lower() not in lower
        prev = result.get(t[0])
        if prev is None or (prev[1], prev[2]) > (is_name, t[1]):
            result[t[0]] = (t[0], is_name, t[1])  # a plain, unfolded entry wins
    return result


def plain(es):
    return set(k for k, v in es.items() if not v[1])


def names(es):
    return set(k for k, v in es.items() if v[1])


def by_length(es, lo, hi):
    return set(k for k in plain(es) if lo <= len(k) <= hi)


def single_list(es):
    c = by_length(es, MIN_LEN, 9)
    r = by_length(es, 10, 12)
    h = by_length(es, 13, MAX_LEN) | names(es)
    return c, r, h


def classes(d):
    """Returns {file id: word set} for every lexicon LanguageManager.load() names."""
    f = lambda name: os.path.join(d, name)
    out = {}
    # English
    am, br = entries(f("american-english"), "en"), entries(f("british-english"), "en")
    aml, brl = entries(f("american-english-large"), "en"), entries(f("british-english-large"), "en")
    c = plain(am) & plain(br)
    r = (plain(aml) & plain(brl)) - c
    us = (plain(am) | plain(aml)) - c - r
    gb = (plain(br) | plain(brl)) - c - r
    out["57963"], out["88195"], out["37802"], out["14693"] = c, r, us, gb
    out["96169"] = names(aml) - c - r - us
    out["82658"] = names(brl) - c - r - gb
    # German: all nouns are capitalised, so case tells nothing; old versus new spelling does.
    new, old = entries(f("ngerman"), "de"), entries(f("ogerman"), "de")
    out["56120"] = set(new) & set(old)
    out["62527"] = set(new) - set(old)
    out["49836"] = set(old) - set(new)
    # Norwegian
    bm, nn = entries(f("bokmaal"), "no"), entries(f("nynorsk"), "no")
    out["55236"] = plain(bm)
    out["59522"] = plain(nn) - plain(bm)
    out["93311"] = (names(bm) | names(nn)) - plain(bm) - plain(nn)
    # One list each
    for lang, src, ids in (("da", "danish", ("09265", "12537", "44417")),
                           ("nl", "dutch", ("85271", "90114", "76288")),
                           ("fr", "french", ("44913", "72672", "18698")),
                           ("it", "italian", ("81996", "78939", "04939")),
                           ("es", "spanish", ("89142", "22493", "83264"))):
        c, r, h = single_list(entries(f(src), lang))
        out[ids[0]], out[ids[1]], out[ids[2]] = c, r - c, h - c - r
    # Swedish: base = native spelling, SWEDISH adds the folded loan words.
    sv = entries(f("swedish"), "sv")
    native = {k: v for k, v in sv.items() if not v[2]}
    loans = {k: v for k, v in sv.items() if v[2]}
    for part, ids in ((native, ("32322", "48679", "45372")), (loans, ("07746", "30848", "14990"))):
        c, r, h = single_list(part)
        out[ids[0]], out[ids[1]], out[ids[2]] = c, r - c, h - c - r
    return out


def encode(words):
    """Encodes a word set as the node records of a minimal DAWG; returns (start, records)."""
    root = {}
    for w in sorted(words):
        node = root
        for ch in w:
            node = node.setdefault(GLYPHS.index(ch), {})
        node[-1] = True  # key -1 marks a word end
    runs = {}      # run signature -> run id
    run_list = []  # run id -> list of (symbol, end, child run id or None)

    def run_of(node):
        items = []
        for sym in sorted(k for k in node if k >= 0):
            child = node[sym]
            items.append((sym, -1 in child, run_of(child) if any(k >= 0 for k in child) else None))
        key = tuple(items)
        rid = runs.get(key)
        if rid is None:
            rid = runs[key] = len(run_list)
            run_list.append(items)
        return rid

    root_run = run_of(root)
    # Place the longest runs first; a run equal to the tail of a placed run starts inside it.
    starts = [0] * len(run_list)
    tails, placed, n = {}, [], 0
    for rid in sorted(range(len(run_list)), key=lambda r: -len(run_list[r])):
        items = run_list[rid]
        at = tails.get(tuple(items))
        if at is not None:
            starts[rid] = at
            continue
        starts[rid] = n
        placed.append(items)
        for k in range(len(items)):
            tails.setdefault(tuple(items[k:]), n + k)
        n += len(items)
    if n > 4194302:
        raise ValueError("too many nodes")
    records = []
    for items in placed:
        for j, (sym, end, child) in enumerate(items):
            rec = (sym << 24) | (0x400000 if end else 0) | (0x800000 if j == len(items) - 1 else 0)
            rec |= 0x3FFFFF if child is None else starts[child]
            records.append(rec)
    return starts[root_run], records


def write_lex(path, words):
    start, records = encode(words)
    out = bytearray(struct.pack(">iii", 0x4C455831, len(records), start))
    for i, rec in enumerate(records):
        key = ((((i * 1103515235 + 12345) & 0xFFFFFFFF) & 0x7FFFFFFF) + 0xA0000) & 0xFF
        out += struct.pack(">I", rec ^ key)
    out += b"\x0f"
    with open(path, "wb") as fh:
        fh.write(out)
    return len(records)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description=__doc__.split("\n")[0])
    ap.add_argument("--dict", default="/usr/share/dict")
    ap.add_argument("--out", default=os.path.join(here, "..", "src", "main", "assets", "lex"))
    a = ap.parse_args()
    os.makedirs(a.out, exist_ok=True)
    for fid, words in sorted(classes(a.dict).items()):
        if not words:
            sys.exit("empty lexicon " + fid)
        nodes = write_lex(os.path.join(a.out, fid + ".lex"), words)
        print("%s.lex  %7d words  %7d nodes" % (fid, len(words), nodes))


if __name__ == "__main__":
    main()
