#!/usr/bin/env python3
"""Writes the sticker shop of the server stand-in: stubs/server/shop/materials.json (the
catalogue, see app.ui.ColorPalette), one folder per pack with its preview images
<prefix><i>.png (each a plain solid shape on a clear ground), and for the free packs the pack
itself, <name>/<name>.zip, holding those images. Premium packs are not on sale, so their zips
are not served. It also writes the promo feed's images, stubs/server/ads/icon_<app>.png and
cover_<app>.png (ads/ads.json names them): a plain shape and a plain tint.

    python3 tools/make-shop-packs.py            # from the project's top folder
"""
import json
import os
import struct
import zipfile
import zlib

ROOT = os.path.join("stubs", "server", "shop")
ADS = os.path.join("stubs", "server", "ads")
SIZE = 48

# name, title, kind, tags, shape, colour (RGB), images, premium, unlocked
PACKS = [
    ("hearts", "Hearts", "sticker", ["love", "red"], "disc", (0xE9, 0x1E, 0x63), 3, False, False),
    ("stars", "Stars", "sticker", ["night"], "diamond", (0xFF, 0xC1, 0x07), 2, True, False),
    ("dots", "Dots", "sticker", ["fun"], "disc", (0x3F, 0x51, 0xB5), 2, True, False),
    ("smiles", "Smiles", "sticker", ["fun"], "square", (0xFF, 0xEB, 0x3B), 2, True, False),
    ("leaves", "Leaves", "sticker", ["nature"], "diamond", (0x4C, 0xAF, 0x50), 2, True, False),
    ("sky", "Sky", "background", ["blue"], "full", (0x21, 0x96, 0xF3), 2, False, True),
    ("sand", "Sand", "background", ["beach"], "full", (0xFF, 0xE0, 0xB2), 2, True, False),
    ("grid", "Grid", "background", ["lines"], "square", (0x60, 0x7D, 0x8B), 2, True, False),
    ("waves", "Waves", "background", ["sea"], "full", (0x00, 0xBC, 0xD4), 2, True, False),
    ("lace", "Lace", "frame", ["white"], "ring", (0x9C, 0x27, 0xB0), 2, False, True),
    ("gold", "Gold", "frame", ["shine"], "ring", (0xFF, 0xA0, 0x00), 2, True, False),
    ("wood", "Wood", "frame", ["brown"], "ring", (0x79, 0x55, 0x48), 2, True, False),
    ("neon", "Neon", "frame", ["glow"], "ring", (0x00, 0xE6, 0x76), 2, True, False),
]

# the promo feed's apps: name, icon shape, colour (RGB)
PROMOS = [("editor", "disc", (0xE5, 0x39, 0x35)), ("collage", "square", (0x3F, 0x51, 0xB5))]


def inside(shape, x, y, step):
    """True where the pixel (x, y) of image number step belongs to the shape."""
    c = (SIZE - 1) / 2
    r = SIZE / 2 - 4 - 4 * step
    dx, dy = x - c, y - c
    if shape == "disc":
        return dx * dx + dy * dy <= r * r
    if shape == "diamond":
        return abs(dx) + abs(dy) <= r
    if shape == "square":
        return abs(dx) <= r and abs(dy) <= r
    if shape == "ring":
        return max(abs(dx), abs(dy)) >= SIZE / 2 - 6 - 2 * step
    return True


def png(shape, colour, step):
    rows = b""
    for y in range(SIZE):
        rows += b"\0" + b"".join(
            bytes(colour + (255,)) if inside(shape, x, y, step) else b"\0\0\0\0" for x in range(SIZE))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", SIZE, SIZE, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b""))


def main():
    items = []
    for name, title, kind, tags, shape, colour, count, premium, unlocked in PACKS:
        folder = os.path.join(ROOT, name)
        os.makedirs(folder, exist_ok=True)
        prefix = name[0]
        files = []
        for i in range(1, count + 1):
            path = os.path.join(folder, "%s%d.png" % (prefix, i))
            with open(path, "wb") as f:
                f.write(png(shape, colour, i - 1))
            files.append(path)
        if not premium:
            with zipfile.ZipFile(os.path.join(folder, name + ".zip"), "w", zipfile.ZIP_DEFLATED) as z:
                for path in files:
                    # a fixed date keeps the zip the same on every run
                    info = zipfile.ZipInfo(os.path.basename(path), (2020, 1, 1, 0, 0, 0))
                    info.compress_type = zipfile.ZIP_DEFLATED
                    with open(path, "rb") as f:
                        z.writestr(info, f.read())
        items.append({"name": name, "title": title, "tag": kind, "tags": tags, "count": count,
                      "url": "%s/%s1.png" % (name, prefix), "downloadUrl": "%s/%s.zip" % (name, name),
                      "backgroundColor": "#FF%02X%02X%02X" % tuple(255 - (255 - c) // 6 for c in colour),
                      "premium": premium, "unlocked": unlocked,
                      "materialType": 2 if kind == "frame" else 0,
                      "filePrefix": prefix, "extension": "png"})
    with open(os.path.join(ROOT, "materials.json"), "w") as f:
        f.write('{"items": [\n ' + ",\n ".join(json.dumps(item) for item in items) + "\n]}\n")
    for name, shape, colour in PROMOS:
        for kind, form, tint in (("icon", shape, colour), ("cover", "full", tuple(255 - (255 - c) // 3 for c in colour))):
            with open(os.path.join(ADS, "%s_%s.png" % (kind, name)), "wb") as f:
                f.write(png(form, tint, 0))


if __name__ == "__main__":
    main()
